package com.lanrotia.idemix.model;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.LazyStringList;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolStringList;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ProofHashDataOuterClass {
    private static Descriptors.FileDescriptor descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(new String[]{"\n\u0013ProofHashData.proto\u001a\u0016CredentialSchema.proto\"(\n\u000ePredicateValue\u0012\u0016\n\u000epredicateValue\u0018\u0004 \u0003(\t\"k\n\u0012CredentialHashData\u0012\t\n\u0001a\u0018\u0005 \u0002(\t\u0012\t\n\u0001t\u0018\u0006 \u0002(\t\u0012\u001b\n\u0002ps\u0018\u0007 \u0003(\u000b2\u000f.PredicateValue\u0012\"\n\u0006tLines\u0018\b \u0003(\u000b2\u0012.ElementBytesModel\"9\n\rProofHashData\u0012(\n\u000bcredentials\u0018\t \u0003(\u000b2\u0013.CredentialHashData"},
            new Descriptors.FileDescriptor[]{CredentialSchemaOuterClass.getDescriptor()});
    private static final Descriptors.Descriptor internal_static_PredicateValue_descriptor = getDescriptor().getMessageTypes().get(0);
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_PredicateValue_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_PredicateValue_descriptor, new String[]{"PredicateValue"});
    private static final Descriptors.Descriptor internal_static_CredentialHashData_descriptor = getDescriptor().getMessageTypes().get(1);
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_CredentialHashData_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_CredentialHashData_descriptor, new String[]{"A", "T", "Ps", "TLines"});
    private static final Descriptors.Descriptor internal_static_ProofHashData_descriptor = getDescriptor().getMessageTypes().get(2);
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_ProofHashData_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_ProofHashData_descriptor, new String[]{"Credentials"});

    static {
        CredentialSchemaOuterClass.getDescriptor();
    }

    private ProofHashDataOuterClass() {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite)registry);
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    /**
     * Protobuf type {@code PredicateValue}
     */
    public static final class PredicateValue extends GeneratedMessageV3 implements ProofHashDataOuterClass.PredicateValueOrBuilder {
        private static final long serialVersionUID = 0L;
        public static final int PREDICATEVALUE_FIELD_NUMBER = 4;
        private LazyStringList predicateValue_;
        private byte memoizedIsInitialized;
        private static final ProofHashDataOuterClass.PredicateValue DEFAULT_INSTANCE = new ProofHashDataOuterClass.PredicateValue();
        @Deprecated
        public static final Parser<PredicateValue> PARSER = new AbstractParser<PredicateValue>() {
            public ProofHashDataOuterClass.PredicateValue parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new ProofHashDataOuterClass.PredicateValue(input, extensionRegistry);
            }
        };

        private PredicateValue(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        private PredicateValue() {
            this.memoizedIsInitialized = -1;
            this.predicateValue_ = LazyStringArrayList.EMPTY;
        }

        protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
            return new ProofHashDataOuterClass.PredicateValue();
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private PredicateValue(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            if (extensionRegistry == null) {
                throw new NullPointerException();
            } else {
                int mutableBitField0 = 0;
                UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();

                try {
                    boolean done = false;

                    while(!done) {
                        int tag = input.readTag();
                        switch(tag) {
                            case 0:
                                done = true;
                                break;
                            case 34:
                                ByteString bytes = input.readBytes();
                                if ((mutableBitField0 & 1) == 0) {
                                    this.predicateValue_ = new LazyStringArrayList();
                                    mutableBitField0 |= 1;
                                }

                                this.predicateValue_.add(bytes);
                                break;
                            default:
                                if (!this.parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                                    done = true;
                                }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(this);
                } catch (IOException e) {
                    throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
                } finally {
                    if ((mutableBitField0 & 1) != 0) {
                        this.predicateValue_ = this.predicateValue_.getUnmodifiableView();
                    }

                    this.unknownFields = unknownFieldsBuilder.build();
                    this.makeExtensionsImmutable();
                }

            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return ProofHashDataOuterClass.internal_static_PredicateValue_descriptor;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return ProofHashDataOuterClass.internal_static_PredicateValue_fieldAccessorTable.ensureFieldAccessorsInitialized(ProofHashDataOuterClass.PredicateValue.class, ProofHashDataOuterClass.PredicateValue.Builder.class);
        }

        public ProtocolStringList getPredicateValueList() {
            return this.predicateValue_;
        }

        public int getPredicateValueCount() {
            return this.predicateValue_.size();
        }

        public String getPredicateValue(int index) {
            return this.predicateValue_.get(index);
        }

        public ByteString getPredicateValueBytes(int index) {
            return this.predicateValue_.getByteString(index);
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            } else if (isInitialized == 0) {
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            for(int i = 0; i < this.predicateValue_.size(); ++i) {
                GeneratedMessageV3.writeString(output, 4, this.predicateValue_.getRaw(i));
            }

            this.unknownFields.writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            } else {
                int dataSize = 0;

                for(int i = 0; i < this.predicateValue_.size(); ++i) {
                    dataSize += computeStringSizeNoTag(this.predicateValue_.getRaw(i));
                }

                dataSize += 1 * this.getPredicateValueList().size();
                size = 0 + dataSize;
                size += this.unknownFields.getSerializedSize();
                this.memoizedSize = size;
                return size;
            }
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof ProofHashDataOuterClass.PredicateValue)) {
                return super.equals(obj);
            } else {
                ProofHashDataOuterClass.PredicateValue other = (ProofHashDataOuterClass.PredicateValue)obj;
                if (!this.getPredicateValueList().equals(other.getPredicateValueList())) {
                    return false;
                } else {
                    return this.unknownFields.equals(other.unknownFields);
                }
            }
        }

        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            } else {
                int hash = 779 + getDescriptor().hashCode();
                if (this.getPredicateValueCount() > 0) {
                    hash = 37 * hash + 4;
                    hash = 53 * hash + this.getPredicateValueList().hashCode();
                }

                hash = 29 * hash + this.unknownFields.hashCode();
                this.memoizedHashCode = hash;
                return hash;
            }
        }

        public static ProofHashDataOuterClass.PredicateValue parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ProofHashDataOuterClass.PredicateValue parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ProofHashDataOuterClass.PredicateValue parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ProofHashDataOuterClass.PredicateValue parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ProofHashDataOuterClass.PredicateValue parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ProofHashDataOuterClass.PredicateValue parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ProofHashDataOuterClass.PredicateValue parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ProofHashDataOuterClass.PredicateValue parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static ProofHashDataOuterClass.PredicateValue parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static ProofHashDataOuterClass.PredicateValue parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static ProofHashDataOuterClass.PredicateValue parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ProofHashDataOuterClass.PredicateValue parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public ProofHashDataOuterClass.PredicateValue.Builder newBuilderForType() {
            return newBuilder();
        }

        public static ProofHashDataOuterClass.PredicateValue.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static ProofHashDataOuterClass.PredicateValue.Builder newBuilder(ProofHashDataOuterClass.PredicateValue prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public ProofHashDataOuterClass.PredicateValue.Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new ProofHashDataOuterClass.PredicateValue.Builder() : (new ProofHashDataOuterClass.PredicateValue.Builder()).mergeFrom(this);
        }

        protected ProofHashDataOuterClass.PredicateValue.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            ProofHashDataOuterClass.PredicateValue.Builder builder = new ProofHashDataOuterClass.PredicateValue.Builder(parent);
            return builder;
        }

        public static ProofHashDataOuterClass.PredicateValue getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<PredicateValue> parser() {
            return PARSER;
        }

        public Parser<PredicateValue> getParserForType() {
            return PARSER;
        }

        public ProofHashDataOuterClass.PredicateValue getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Protobuf type {@code PredicateValue}
         */
        public static final class Builder extends GeneratedMessageV3.Builder<ProofHashDataOuterClass.PredicateValue.Builder> implements ProofHashDataOuterClass.PredicateValueOrBuilder {
            private int bitField0_;
            private LazyStringList predicateValue_;

            public static final Descriptors.Descriptor getDescriptor() {
                return ProofHashDataOuterClass.internal_static_PredicateValue_descriptor;
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return ProofHashDataOuterClass.internal_static_PredicateValue_fieldAccessorTable.ensureFieldAccessorsInitialized(ProofHashDataOuterClass.PredicateValue.class, ProofHashDataOuterClass.PredicateValue.Builder.class);
            }

            private Builder() {
                this.predicateValue_ = LazyStringArrayList.EMPTY;
                this.maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.predicateValue_ = LazyStringArrayList.EMPTY;
                this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (ProofHashDataOuterClass.PredicateValue.alwaysUseFieldBuilders) {
                }

            }

            public ProofHashDataOuterClass.PredicateValue.Builder clear() {
                super.clear();
                this.predicateValue_ = LazyStringArrayList.EMPTY;
                this.bitField0_ &= -2;
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return ProofHashDataOuterClass.internal_static_PredicateValue_descriptor;
            }

            public ProofHashDataOuterClass.PredicateValue getDefaultInstanceForType() {
                return ProofHashDataOuterClass.PredicateValue.getDefaultInstance();
            }

            public ProofHashDataOuterClass.PredicateValue build() {
                ProofHashDataOuterClass.PredicateValue result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            public ProofHashDataOuterClass.PredicateValue buildPartial() {
                ProofHashDataOuterClass.PredicateValue result = new ProofHashDataOuterClass.PredicateValue(this);
                if ((this.bitField0_ & 1) != 0) {
                    this.predicateValue_ = this.predicateValue_.getUnmodifiableView();
                    this.bitField0_ &= -2;
                }

                result.predicateValue_ = this.predicateValue_;
                this.onBuilt();
                return result;
            }

            public ProofHashDataOuterClass.PredicateValue.Builder clone() {
                return super.clone();
            }

            public ProofHashDataOuterClass.PredicateValue.Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return super.setField(field, value);
            }

            public ProofHashDataOuterClass.PredicateValue.Builder clearField(Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            public ProofHashDataOuterClass.PredicateValue.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            public ProofHashDataOuterClass.PredicateValue.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            public ProofHashDataOuterClass.PredicateValue.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return super.addRepeatedField(field, value);
            }

            public ProofHashDataOuterClass.PredicateValue.Builder mergeFrom(Message other) {
                if (other instanceof ProofHashDataOuterClass.PredicateValue) {
                    return this.mergeFrom((ProofHashDataOuterClass.PredicateValue)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public ProofHashDataOuterClass.PredicateValue.Builder mergeFrom(ProofHashDataOuterClass.PredicateValue other) {
                if (other == ProofHashDataOuterClass.PredicateValue.getDefaultInstance()) {
                    return this;
                } else {
                    if (!other.predicateValue_.isEmpty()) {
                        if (this.predicateValue_.isEmpty()) {
                            this.predicateValue_ = other.predicateValue_;
                            this.bitField0_ &= -2;
                        } else {
                            this.ensurePredicateValueIsMutable();
                            this.predicateValue_.addAll(other.predicateValue_);
                        }

                        this.onChanged();
                    }

                    this.mergeUnknownFields(other.unknownFields);
                    this.onChanged();
                    return this;
                }
            }

            public final boolean isInitialized() {
                return true;
            }

            public ProofHashDataOuterClass.PredicateValue.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                ProofHashDataOuterClass.PredicateValue parsedMessage = null;

                try {
                    parsedMessage = ProofHashDataOuterClass.PredicateValue.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (ProofHashDataOuterClass.PredicateValue)e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            private void ensurePredicateValueIsMutable() {
                if ((this.bitField0_ & 1) == 0) {
                    this.predicateValue_ = new LazyStringArrayList(this.predicateValue_);
                    this.bitField0_ |= 1;
                }

            }

            public ProtocolStringList getPredicateValueList() {
                return this.predicateValue_.getUnmodifiableView();
            }

            public int getPredicateValueCount() {
                return this.predicateValue_.size();
            }

            public String getPredicateValue(int index) {
                return this.predicateValue_.get(index);
            }

            public ByteString getPredicateValueBytes(int index) {
                return this.predicateValue_.getByteString(index);
            }

            public ProofHashDataOuterClass.PredicateValue.Builder setPredicateValue(int index, String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.ensurePredicateValueIsMutable();
                    this.predicateValue_.set(index, value);
                    this.onChanged();
                    return this;
                }
            }

            public ProofHashDataOuterClass.PredicateValue.Builder addPredicateValue(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.ensurePredicateValueIsMutable();
                    this.predicateValue_.add(value);
                    this.onChanged();
                    return this;
                }
            }

            public ProofHashDataOuterClass.PredicateValue.Builder addAllPredicateValue(Iterable<String> values) {
                this.ensurePredicateValueIsMutable();
                AbstractMessageLite.Builder.addAll(values, this.predicateValue_);
                this.onChanged();
                return this;
            }

            public ProofHashDataOuterClass.PredicateValue.Builder clearPredicateValue() {
                this.predicateValue_ = LazyStringArrayList.EMPTY;
                this.bitField0_ &= -2;
                this.onChanged();
                return this;
            }

            public ProofHashDataOuterClass.PredicateValue.Builder addPredicateValueBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.ensurePredicateValueIsMutable();
                    this.predicateValue_.add(value);
                    this.onChanged();
                    return this;
                }
            }

            public final ProofHashDataOuterClass.PredicateValue.Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }

            public final ProofHashDataOuterClass.PredicateValue.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }
        }
    }

    /**
     * Protobuf type {@code ProofHashData}
     */
    public static final class ProofHashData extends GeneratedMessageV3 implements ProofHashDataOuterClass.ProofHashDataOrBuilder {
        private static final long serialVersionUID = 0L;
        public static final int CREDENTIALS_FIELD_NUMBER = 9;
        private List<ProofHashDataOuterClass.CredentialHashData> credentials_;
        private byte memoizedIsInitialized;
        private static final ProofHashDataOuterClass.ProofHashData DEFAULT_INSTANCE = new ProofHashDataOuterClass.ProofHashData();
        @Deprecated
        public static final Parser<ProofHashData> PARSER = new AbstractParser<ProofHashData>() {
            public ProofHashDataOuterClass.ProofHashData parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new ProofHashDataOuterClass.ProofHashData(input, extensionRegistry);
            }
        };

        private ProofHashData(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        private ProofHashData() {
            this.memoizedIsInitialized = -1;
            this.credentials_ = Collections.emptyList();
        }

        protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
            return new ProofHashDataOuterClass.ProofHashData();
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private ProofHashData(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            if (extensionRegistry == null) {
                throw new NullPointerException();
            } else {
                int mutableBitField0 = 0;
                UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();

                try {
                    boolean done = false;

                    while(!done) {
                        int tag = input.readTag();
                        switch(tag) {
                            case 0:
                                done = true;
                                break;
                            case 74:
                                if ((mutableBitField0 & 1) == 0) {
                                    this.credentials_ = new ArrayList<>();
                                    mutableBitField0 |= 1;
                                }

                                this.credentials_.add(input.readMessage(ProofHashDataOuterClass.CredentialHashData.PARSER, extensionRegistry));
                                break;
                            default:
                                if (!this.parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                                    done = true;
                                }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(this);
                } catch (IOException e) {
                    throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
                } finally {
                    if ((mutableBitField0 & 1) != 0) {
                        this.credentials_ = Collections.unmodifiableList(this.credentials_);
                    }

                    this.unknownFields = unknownFieldsBuilder.build();
                    this.makeExtensionsImmutable();
                }

            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return ProofHashDataOuterClass.internal_static_ProofHashData_descriptor;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return ProofHashDataOuterClass.internal_static_ProofHashData_fieldAccessorTable.ensureFieldAccessorsInitialized(ProofHashDataOuterClass.ProofHashData.class, ProofHashDataOuterClass.ProofHashData.Builder.class);
        }

        public List<ProofHashDataOuterClass.CredentialHashData> getCredentialsList() {
            return this.credentials_;
        }

        public List<? extends ProofHashDataOuterClass.CredentialHashDataOrBuilder> getCredentialsOrBuilderList() {
            return this.credentials_;
        }

        public int getCredentialsCount() {
            return this.credentials_.size();
        }

        public ProofHashDataOuterClass.CredentialHashData getCredentials(int index) {
            return this.credentials_.get(index);
        }

        public ProofHashDataOuterClass.CredentialHashDataOrBuilder getCredentialsOrBuilder(int index) {
            return this.credentials_.get(index);
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            } else if (isInitialized == 0) {
                return false;
            } else {
                for(int i = 0; i < this.getCredentialsCount(); ++i) {
                    if (!this.getCredentials(i).isInitialized()) {
                        this.memoizedIsInitialized = 0;
                        return false;
                    }
                }

                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            for(int i = 0; i < this.credentials_.size(); ++i) {
                output.writeMessage(9, this.credentials_.get(i));
            }

            this.unknownFields.writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;

                for(int i = 0; i < this.credentials_.size(); ++i) {
                    size += CodedOutputStream.computeMessageSize(9, this.credentials_.get(i));
                }

                size += this.unknownFields.getSerializedSize();
                this.memoizedSize = size;
                return size;
            }
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof ProofHashDataOuterClass.ProofHashData)) {
                return super.equals(obj);
            } else {
                ProofHashDataOuterClass.ProofHashData other = (ProofHashDataOuterClass.ProofHashData)obj;
                if (!this.getCredentialsList().equals(other.getCredentialsList())) {
                    return false;
                } else {
                    return this.unknownFields.equals(other.unknownFields);
                }
            }
        }

        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            } else {
                int hash = 779 + getDescriptor().hashCode();
                if (this.getCredentialsCount() > 0) {
                    hash = 37 * hash + 9;
                    hash = 53 * hash + this.getCredentialsList().hashCode();
                }

                hash = 29 * hash + this.unknownFields.hashCode();
                this.memoizedHashCode = hash;
                return hash;
            }
        }

        public static ProofHashDataOuterClass.ProofHashData parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ProofHashDataOuterClass.ProofHashData parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ProofHashDataOuterClass.ProofHashData parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ProofHashDataOuterClass.ProofHashData parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ProofHashDataOuterClass.ProofHashData parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ProofHashDataOuterClass.ProofHashData parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ProofHashDataOuterClass.ProofHashData parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ProofHashDataOuterClass.ProofHashData parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static ProofHashDataOuterClass.ProofHashData parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static ProofHashDataOuterClass.ProofHashData parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static ProofHashDataOuterClass.ProofHashData parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ProofHashDataOuterClass.ProofHashData parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public ProofHashDataOuterClass.ProofHashData.Builder newBuilderForType() {
            return newBuilder();
        }

        public static ProofHashDataOuterClass.ProofHashData.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static ProofHashDataOuterClass.ProofHashData.Builder newBuilder(ProofHashDataOuterClass.ProofHashData prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public ProofHashDataOuterClass.ProofHashData.Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new ProofHashDataOuterClass.ProofHashData.Builder() : (new ProofHashDataOuterClass.ProofHashData.Builder()).mergeFrom(this);
        }

        protected ProofHashDataOuterClass.ProofHashData.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            ProofHashDataOuterClass.ProofHashData.Builder builder = new ProofHashDataOuterClass.ProofHashData.Builder(parent);
            return builder;
        }

        public static ProofHashDataOuterClass.ProofHashData getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<ProofHashData> parser() {
            return PARSER;
        }

        public Parser<ProofHashData> getParserForType() {
            return PARSER;
        }

        public ProofHashDataOuterClass.ProofHashData getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Protobuf type {@code ProofHashData}
         */
        public static final class Builder extends GeneratedMessageV3.Builder<ProofHashDataOuterClass.ProofHashData.Builder> implements ProofHashDataOuterClass.ProofHashDataOrBuilder {
            private int bitField0_;
            private List<ProofHashDataOuterClass.CredentialHashData> credentials_;
            private RepeatedFieldBuilderV3<ProofHashDataOuterClass.CredentialHashData, ProofHashDataOuterClass.CredentialHashData.Builder, ProofHashDataOuterClass.CredentialHashDataOrBuilder> credentialsBuilder_;

            public static final Descriptors.Descriptor getDescriptor() {
                return ProofHashDataOuterClass.internal_static_ProofHashData_descriptor;
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return ProofHashDataOuterClass.internal_static_ProofHashData_fieldAccessorTable.ensureFieldAccessorsInitialized(ProofHashDataOuterClass.ProofHashData.class, ProofHashDataOuterClass.ProofHashData.Builder.class);
            }

            private Builder() {
                this.credentials_ = Collections.emptyList();
                this.maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.credentials_ = Collections.emptyList();
                this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (ProofHashDataOuterClass.ProofHashData.alwaysUseFieldBuilders) {
                    this.getCredentialsFieldBuilder();
                }

            }

            public ProofHashDataOuterClass.ProofHashData.Builder clear() {
                super.clear();
                if (this.credentialsBuilder_ == null) {
                    this.credentials_ = Collections.emptyList();
                    this.bitField0_ &= -2;
                } else {
                    this.credentialsBuilder_.clear();
                }

                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return ProofHashDataOuterClass.internal_static_ProofHashData_descriptor;
            }

            public ProofHashDataOuterClass.ProofHashData getDefaultInstanceForType() {
                return ProofHashDataOuterClass.ProofHashData.getDefaultInstance();
            }

            public ProofHashDataOuterClass.ProofHashData build() {
                ProofHashDataOuterClass.ProofHashData result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            public ProofHashDataOuterClass.ProofHashData buildPartial() {
                ProofHashDataOuterClass.ProofHashData result = new ProofHashDataOuterClass.ProofHashData(this);
                int fromBitField0 = this.bitField0_;
                if (this.credentialsBuilder_ == null) {
                    if ((fromBitField0 & 1) != 0) {
                        this.credentials_ = Collections.unmodifiableList(this.credentials_);
                        this.bitField0_ &= -2;
                    }

                    result.credentials_ = this.credentials_;
                } else {
                    result.credentials_ = this.credentialsBuilder_.build();
                }

                this.onBuilt();
                return result;
            }

            public ProofHashDataOuterClass.ProofHashData.Builder clone() {
                return super.clone();
            }

            public ProofHashDataOuterClass.ProofHashData.Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return super.setField(field, value);
            }

            public ProofHashDataOuterClass.ProofHashData.Builder clearField(Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            public ProofHashDataOuterClass.ProofHashData.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            public ProofHashDataOuterClass.ProofHashData.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            public ProofHashDataOuterClass.ProofHashData.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return super.addRepeatedField(field, value);
            }

            public ProofHashDataOuterClass.ProofHashData.Builder mergeFrom(Message other) {
                if (other instanceof ProofHashDataOuterClass.ProofHashData) {
                    return this.mergeFrom((ProofHashDataOuterClass.ProofHashData)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public ProofHashDataOuterClass.ProofHashData.Builder mergeFrom(ProofHashDataOuterClass.ProofHashData other) {
                if (other == ProofHashDataOuterClass.ProofHashData.getDefaultInstance()) {
                    return this;
                } else {
                    if (this.credentialsBuilder_ == null) {
                        if (!other.credentials_.isEmpty()) {
                            if (this.credentials_.isEmpty()) {
                                this.credentials_ = other.credentials_;
                                this.bitField0_ &= -2;
                            } else {
                                this.ensureCredentialsIsMutable();
                                this.credentials_.addAll(other.credentials_);
                            }

                            this.onChanged();
                        }
                    } else if (!other.credentials_.isEmpty()) {
                        if (this.credentialsBuilder_.isEmpty()) {
                            this.credentialsBuilder_.dispose();
                            this.credentialsBuilder_ = null;
                            this.credentials_ = other.credentials_;
                            this.bitField0_ &= -2;
                            this.credentialsBuilder_ = ProofHashDataOuterClass.ProofHashData.alwaysUseFieldBuilders ? this.getCredentialsFieldBuilder() : null;
                        } else {
                            this.credentialsBuilder_.addAllMessages(other.credentials_);
                        }
                    }

                    this.mergeUnknownFields(other.unknownFields);
                    this.onChanged();
                    return this;
                }
            }

            public final boolean isInitialized() {
                for(int i = 0; i < this.getCredentialsCount(); ++i) {
                    if (!this.getCredentials(i).isInitialized()) {
                        return false;
                    }
                }

                return true;
            }

            public ProofHashDataOuterClass.ProofHashData.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                ProofHashDataOuterClass.ProofHashData parsedMessage = null;

                try {
                    parsedMessage = ProofHashDataOuterClass.ProofHashData.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (ProofHashDataOuterClass.ProofHashData)e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            private void ensureCredentialsIsMutable() {
                if ((this.bitField0_ & 1) == 0) {
                    this.credentials_ = new ArrayList<>(this.credentials_);
                    this.bitField0_ |= 1;
                }

            }

            public List<ProofHashDataOuterClass.CredentialHashData> getCredentialsList() {
                return this.credentialsBuilder_ == null ? Collections.unmodifiableList(this.credentials_) : this.credentialsBuilder_.getMessageList();
            }

            public int getCredentialsCount() {
                return this.credentialsBuilder_ == null ? this.credentials_.size() : this.credentialsBuilder_.getCount();
            }

            public ProofHashDataOuterClass.CredentialHashData getCredentials(int index) {
                return this.credentialsBuilder_ == null ? this.credentials_.get(index) : this.credentialsBuilder_.getMessage(index);
            }

            public ProofHashDataOuterClass.ProofHashData.Builder setCredentials(int index, ProofHashDataOuterClass.CredentialHashData value) {
                if (this.credentialsBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    this.ensureCredentialsIsMutable();
                    this.credentials_.set(index, value);
                    this.onChanged();
                } else {
                    this.credentialsBuilder_.setMessage(index, value);
                }

                return this;
            }

            public ProofHashDataOuterClass.ProofHashData.Builder setCredentials(int index, ProofHashDataOuterClass.CredentialHashData.Builder builderForValue) {
                if (this.credentialsBuilder_ == null) {
                    this.ensureCredentialsIsMutable();
                    this.credentials_.set(index, builderForValue.build());
                    this.onChanged();
                } else {
                    this.credentialsBuilder_.setMessage(index, builderForValue.build());
                }

                return this;
            }

            public ProofHashDataOuterClass.ProofHashData.Builder addCredentials(ProofHashDataOuterClass.CredentialHashData value) {
                if (this.credentialsBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    this.ensureCredentialsIsMutable();
                    this.credentials_.add(value);
                    this.onChanged();
                } else {
                    this.credentialsBuilder_.addMessage(value);
                }

                return this;
            }

            public ProofHashDataOuterClass.ProofHashData.Builder addCredentials(int index, ProofHashDataOuterClass.CredentialHashData value) {
                if (this.credentialsBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    this.ensureCredentialsIsMutable();
                    this.credentials_.add(index, value);
                    this.onChanged();
                } else {
                    this.credentialsBuilder_.addMessage(index, value);
                }

                return this;
            }

            public ProofHashDataOuterClass.ProofHashData.Builder addCredentials(ProofHashDataOuterClass.CredentialHashData.Builder builderForValue) {
                if (this.credentialsBuilder_ == null) {
                    this.ensureCredentialsIsMutable();
                    this.credentials_.add(builderForValue.build());
                    this.onChanged();
                } else {
                    this.credentialsBuilder_.addMessage(builderForValue.build());
                }

                return this;
            }

            public ProofHashDataOuterClass.ProofHashData.Builder addCredentials(int index, ProofHashDataOuterClass.CredentialHashData.Builder builderForValue) {
                if (this.credentialsBuilder_ == null) {
                    this.ensureCredentialsIsMutable();
                    this.credentials_.add(index, builderForValue.build());
                    this.onChanged();
                } else {
                    this.credentialsBuilder_.addMessage(index, builderForValue.build());
                }

                return this;
            }

            public ProofHashDataOuterClass.ProofHashData.Builder addAllCredentials(Iterable<? extends ProofHashDataOuterClass.CredentialHashData> values) {
                if (this.credentialsBuilder_ == null) {
                    this.ensureCredentialsIsMutable();
                    AbstractMessageLite.Builder.addAll(values, this.credentials_);
                    this.onChanged();
                } else {
                    this.credentialsBuilder_.addAllMessages(values);
                }

                return this;
            }

            public ProofHashDataOuterClass.ProofHashData.Builder clearCredentials() {
                if (this.credentialsBuilder_ == null) {
                    this.credentials_ = Collections.emptyList();
                    this.bitField0_ &= -2;
                    this.onChanged();
                } else {
                    this.credentialsBuilder_.clear();
                }

                return this;
            }

            public ProofHashDataOuterClass.ProofHashData.Builder removeCredentials(int index) {
                if (this.credentialsBuilder_ == null) {
                    this.ensureCredentialsIsMutable();
                    this.credentials_.remove(index);
                    this.onChanged();
                } else {
                    this.credentialsBuilder_.remove(index);
                }

                return this;
            }

            public ProofHashDataOuterClass.CredentialHashData.Builder getCredentialsBuilder(int index) {
                return (ProofHashDataOuterClass.CredentialHashData.Builder)this.getCredentialsFieldBuilder().getBuilder(index);
            }

            public ProofHashDataOuterClass.CredentialHashDataOrBuilder getCredentialsOrBuilder(int index) {
                return this.credentialsBuilder_ == null ? this.credentials_.get(index) : this.credentialsBuilder_.getMessageOrBuilder(index);
            }

            public List<? extends ProofHashDataOuterClass.CredentialHashDataOrBuilder> getCredentialsOrBuilderList() {
                return this.credentialsBuilder_ != null ? this.credentialsBuilder_.getMessageOrBuilderList() : Collections.unmodifiableList(this.credentials_);
            }

            public ProofHashDataOuterClass.CredentialHashData.Builder addCredentialsBuilder() {
                return (ProofHashDataOuterClass.CredentialHashData.Builder)this.getCredentialsFieldBuilder().addBuilder(ProofHashDataOuterClass.CredentialHashData.getDefaultInstance());
            }

            public ProofHashDataOuterClass.CredentialHashData.Builder addCredentialsBuilder(int index) {
                return (ProofHashDataOuterClass.CredentialHashData.Builder)this.getCredentialsFieldBuilder().addBuilder(index, ProofHashDataOuterClass.CredentialHashData.getDefaultInstance());
            }

            public List<ProofHashDataOuterClass.CredentialHashData.Builder> getCredentialsBuilderList() {
                return this.getCredentialsFieldBuilder().getBuilderList();
            }

            private RepeatedFieldBuilderV3<ProofHashDataOuterClass.CredentialHashData, ProofHashDataOuterClass.CredentialHashData.Builder, ProofHashDataOuterClass.CredentialHashDataOrBuilder> getCredentialsFieldBuilder() {
                if (this.credentialsBuilder_ == null) {
                    this.credentialsBuilder_ = new RepeatedFieldBuilderV3<>(this.credentials_, (this.bitField0_ & 1) != 0, this.getParentForChildren(), this.isClean());
                    this.credentials_ = null;
                }

                return this.credentialsBuilder_;
            }

            public final ProofHashDataOuterClass.ProofHashData.Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }

            public final ProofHashDataOuterClass.ProofHashData.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }
        }
    }

    public interface ProofHashDataOrBuilder extends MessageOrBuilder {
        List<ProofHashDataOuterClass.CredentialHashData> getCredentialsList();

        ProofHashDataOuterClass.CredentialHashData getCredentials(int index);

        int getCredentialsCount();

        List<? extends ProofHashDataOuterClass.CredentialHashDataOrBuilder> getCredentialsOrBuilderList();

        ProofHashDataOuterClass.CredentialHashDataOrBuilder getCredentialsOrBuilder(int index);
    }

    /**
     * Protobuf type {@code CredentialHashData}
     */
    public static final class CredentialHashData extends GeneratedMessageV3 implements ProofHashDataOuterClass.CredentialHashDataOrBuilder {
        private static final long serialVersionUID = 0L;
        private int bitField0_;
        public static final int A_FIELD_NUMBER = 5;
        private volatile Object attribute;
        public static final int T_FIELD_NUMBER = 6;
        private volatile Object token;
        public static final int PS_FIELD_NUMBER = 7;
        private List<ProofHashDataOuterClass.PredicateValue> ps_;
        public static final int TLINES_FIELD_NUMBER = 8;
        private List<CredentialSchemaOuterClass.ElementBytesModel> tLines_;
        private byte memoizedIsInitialized;
        private static final ProofHashDataOuterClass.CredentialHashData DEFAULT_INSTANCE = new ProofHashDataOuterClass.CredentialHashData();
        @Deprecated
        public static final Parser<CredentialHashData> PARSER = new AbstractParser<CredentialHashData>() {
            public ProofHashDataOuterClass.CredentialHashData parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new ProofHashDataOuterClass.CredentialHashData(input, extensionRegistry);
            }
        };

        private CredentialHashData(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        private CredentialHashData() {
            this.memoizedIsInitialized = -1;
            this.attribute = "";
            this.token = "";
            this.ps_ = Collections.emptyList();
            this.tLines_ = Collections.emptyList();
        }

        protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
            return new ProofHashDataOuterClass.CredentialHashData();
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private CredentialHashData(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            if (extensionRegistry == null) {
                throw new NullPointerException();
            } else {
                int mutableBitField0 = 0;
                UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();

                try {
                    boolean done = false;

                    while(!done) {
                        int tag = input.readTag();
                        switch(tag) {
                            case 0:
                                done = true;
                                break;
                            case 42:
                                ByteString aBytes = input.readBytes();
                                this.bitField0_ |= 1;
                                this.attribute = aBytes;
                                break;
                            case 50:
                                ByteString tBytes = input.readBytes();
                                this.bitField0_ |= 2;
                                this.token = tBytes;
                                break;
                            case 58:
                                if ((mutableBitField0 & 4) == 0) {
                                    this.ps_ = new ArrayList<>();
                                    mutableBitField0 |= 4;
                                }

                                this.ps_.add(input.readMessage(ProofHashDataOuterClass.PredicateValue.PARSER, extensionRegistry));
                                break;
                            case 66:
                                if ((mutableBitField0 & 8) == 0) {
                                    this.tLines_ = new ArrayList<>();
                                    mutableBitField0 |= 8;
                                }

                                this.tLines_.add(input.readMessage(CredentialSchemaOuterClass.ElementBytesModel.PARSER, extensionRegistry));
                                break;
                            default:
                                if (!this.parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                                    done = true;
                                }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(this);
                } catch (IOException e) {
                    throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
                } finally {
                    if ((mutableBitField0 & 4) != 0) {
                        this.ps_ = Collections.unmodifiableList(this.ps_);
                    }

                    if ((mutableBitField0 & 8) != 0) {
                        this.tLines_ = Collections.unmodifiableList(this.tLines_);
                    }

                    this.unknownFields = unknownFieldsBuilder.build();
                    this.makeExtensionsImmutable();
                }

            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return ProofHashDataOuterClass.internal_static_CredentialHashData_descriptor;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return ProofHashDataOuterClass.internal_static_CredentialHashData_fieldAccessorTable.ensureFieldAccessorsInitialized(ProofHashDataOuterClass.CredentialHashData.class, ProofHashDataOuterClass.CredentialHashData.Builder.class);
        }

        public boolean hasA() {
            return (this.bitField0_ & 1) != 0;
        }

        public String getA() {
            Object ref = this.attribute;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bytes = (ByteString)ref;
                String value = bytes.toStringUtf8();
                if (bytes.isValidUtf8()) {
                    this.attribute = value;
                }

                return value;
            }
        }

        public ByteString getABytes() {
            Object ref = this.attribute;
            if (ref instanceof String) {
                ByteString bytes = ByteString.copyFromUtf8((String)ref);
                this.attribute = bytes;
                return bytes;
            } else {
                return (ByteString)ref;
            }
        }

        public boolean hasT() {
            return (this.bitField0_ & 2) != 0;
        }

        public String getT() {
            Object ref = this.token;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bytes = (ByteString)ref;
                String value = bytes.toStringUtf8();
                if (bytes.isValidUtf8()) {
                    this.token = value;
                }

                return value;
            }
        }

        public ByteString getTBytes() {
            Object ref = this.token;
            if (ref instanceof String) {
                ByteString bytes = ByteString.copyFromUtf8((String)ref);
                this.token = bytes;
                return bytes;
            } else {
                return (ByteString)ref;
            }
        }

        public List<ProofHashDataOuterClass.PredicateValue> getPsList() {
            return this.ps_;
        }

        public List<? extends ProofHashDataOuterClass.PredicateValueOrBuilder> getPsOrBuilderList() {
            return this.ps_;
        }

        public int getPsCount() {
            return this.ps_.size();
        }

        public ProofHashDataOuterClass.PredicateValue getPs(int index) {
            return this.ps_.get(index);
        }

        public ProofHashDataOuterClass.PredicateValueOrBuilder getPsOrBuilder(int index) {
            return this.ps_.get(index);
        }

        public List<CredentialSchemaOuterClass.ElementBytesModel> getTLinesList() {
            return this.tLines_;
        }

        public List<? extends CredentialSchemaOuterClass.ElementBytesModelOrBuilder> getTLinesOrBuilderList() {
            return this.tLines_;
        }

        public int getTLinesCount() {
            return this.tLines_.size();
        }

        public CredentialSchemaOuterClass.ElementBytesModel getTLines(int index) {
            return this.tLines_.get(index);
        }

        public CredentialSchemaOuterClass.ElementBytesModelOrBuilder getTLinesOrBuilder(int index) {
            return this.tLines_.get(index);
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            } else if (isInitialized == 0) {
                return false;
            } else if (!this.hasA()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else if (!this.hasT()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else {
                for(int i = 0; i < this.getTLinesCount(); ++i) {
                    if (!this.getTLines(i).isInitialized()) {
                        this.memoizedIsInitialized = 0;
                        return false;
                    }
                }

                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if ((this.bitField0_ & 1) != 0) {
                GeneratedMessageV3.writeString(output, 5, this.attribute);
            }

            if ((this.bitField0_ & 2) != 0) {
                GeneratedMessageV3.writeString(output, 6, this.token);
            }

            int i;
            for(i = 0; i < this.ps_.size(); ++i) {
                output.writeMessage(7, this.ps_.get(i));
            }

            for(i = 0; i < this.tLines_.size(); ++i) {
                output.writeMessage(8, this.tLines_.get(i));
            }

            this.unknownFields.writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if ((this.bitField0_ & 1) != 0) {
                    size += GeneratedMessageV3.computeStringSize(5, this.attribute);
                }

                if ((this.bitField0_ & 2) != 0) {
                    size += GeneratedMessageV3.computeStringSize(6, this.token);
                }

                int i;
                for(i = 0; i < this.ps_.size(); ++i) {
                    size += CodedOutputStream.computeMessageSize(7, this.ps_.get(i));
                }

                for(i = 0; i < this.tLines_.size(); ++i) {
                    size += CodedOutputStream.computeMessageSize(8, this.tLines_.get(i));
                }

                size += this.unknownFields.getSerializedSize();
                this.memoizedSize = size;
                return size;
            }
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof ProofHashDataOuterClass.CredentialHashData)) {
                return super.equals(obj);
            } else {
                ProofHashDataOuterClass.CredentialHashData other = (ProofHashDataOuterClass.CredentialHashData)obj;
                if (this.hasA() != other.hasA()) {
                    return false;
                } else if (this.hasA() && !this.getA().equals(other.getA())) {
                    return false;
                } else if (this.hasT() != other.hasT()) {
                    return false;
                } else if (this.hasT() && !this.getT().equals(other.getT())) {
                    return false;
                } else if (!this.getPsList().equals(other.getPsList())) {
                    return false;
                } else if (!this.getTLinesList().equals(other.getTLinesList())) {
                    return false;
                } else {
                    return this.unknownFields.equals(other.unknownFields);
                }
            }
        }

        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            } else {
                int hash = 779 + getDescriptor().hashCode();
                if (this.hasA()) {
                    hash = 37 * hash + 5;
                    hash = 53 * hash + this.getA().hashCode();
                }

                if (this.hasT()) {
                    hash = 37 * hash + 6;
                    hash = 53 * hash + this.getT().hashCode();
                }

                if (this.getPsCount() > 0) {
                    hash = 37 * hash + 7;
                    hash = 53 * hash + this.getPsList().hashCode();
                }

                if (this.getTLinesCount() > 0) {
                    hash = 37 * hash + 8;
                    hash = 53 * hash + this.getTLinesList().hashCode();
                }

                hash = 29 * hash + this.unknownFields.hashCode();
                this.memoizedHashCode = hash;
                return hash;
            }
        }

        public static ProofHashDataOuterClass.CredentialHashData parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ProofHashDataOuterClass.CredentialHashData parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ProofHashDataOuterClass.CredentialHashData parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ProofHashDataOuterClass.CredentialHashData parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ProofHashDataOuterClass.CredentialHashData parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ProofHashDataOuterClass.CredentialHashData parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ProofHashDataOuterClass.CredentialHashData parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ProofHashDataOuterClass.CredentialHashData parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static ProofHashDataOuterClass.CredentialHashData parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static ProofHashDataOuterClass.CredentialHashData parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static ProofHashDataOuterClass.CredentialHashData parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ProofHashDataOuterClass.CredentialHashData parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public ProofHashDataOuterClass.CredentialHashData.Builder newBuilderForType() {
            return newBuilder();
        }

        public static ProofHashDataOuterClass.CredentialHashData.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static ProofHashDataOuterClass.CredentialHashData.Builder newBuilder(ProofHashDataOuterClass.CredentialHashData prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public ProofHashDataOuterClass.CredentialHashData.Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new ProofHashDataOuterClass.CredentialHashData.Builder() : (new ProofHashDataOuterClass.CredentialHashData.Builder()).mergeFrom(this);
        }

        protected ProofHashDataOuterClass.CredentialHashData.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            ProofHashDataOuterClass.CredentialHashData.Builder builder = new ProofHashDataOuterClass.CredentialHashData.Builder(parent);
            return builder;
        }

        public static ProofHashDataOuterClass.CredentialHashData getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<CredentialHashData> parser() {
            return PARSER;
        }

        public Parser<CredentialHashData> getParserForType() {
            return PARSER;
        }

        public ProofHashDataOuterClass.CredentialHashData getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Protobuf type {@code CredentialHashData}
         */
        public static final class Builder extends GeneratedMessageV3.Builder<ProofHashDataOuterClass.CredentialHashData.Builder> implements ProofHashDataOuterClass.CredentialHashDataOrBuilder {
            private int bitField0_;
            private Object attribute;
            private Object token;
            private List<ProofHashDataOuterClass.PredicateValue> ps_;
            private RepeatedFieldBuilderV3<ProofHashDataOuterClass.PredicateValue, ProofHashDataOuterClass.PredicateValue.Builder, ProofHashDataOuterClass.PredicateValueOrBuilder> psBuilder_;
            private List<CredentialSchemaOuterClass.ElementBytesModel> tLines_;
            private RepeatedFieldBuilderV3<CredentialSchemaOuterClass.ElementBytesModel, CredentialSchemaOuterClass.ElementBytesModel.Builder, CredentialSchemaOuterClass.ElementBytesModelOrBuilder> tLinesBuilder_;

            public static final Descriptors.Descriptor getDescriptor() {
                return ProofHashDataOuterClass.internal_static_CredentialHashData_descriptor;
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return ProofHashDataOuterClass.internal_static_CredentialHashData_fieldAccessorTable.ensureFieldAccessorsInitialized(ProofHashDataOuterClass.CredentialHashData.class, ProofHashDataOuterClass.CredentialHashData.Builder.class);
            }

            private Builder() {
                this.attribute = "";
                this.token = "";
                this.ps_ = Collections.emptyList();
                this.tLines_ = Collections.emptyList();
                this.maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.attribute = "";
                this.token = "";
                this.ps_ = Collections.emptyList();
                this.tLines_ = Collections.emptyList();
                this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (ProofHashDataOuterClass.CredentialHashData.alwaysUseFieldBuilders) {
                    this.getPsFieldBuilder();
                    this.getTLinesFieldBuilder();
                }

            }

            public ProofHashDataOuterClass.CredentialHashData.Builder clear() {
                super.clear();
                this.attribute = "";
                this.bitField0_ &= -2;
                this.token = "";
                this.bitField0_ &= -3;
                if (this.psBuilder_ == null) {
                    this.ps_ = Collections.emptyList();
                    this.bitField0_ &= -5;
                } else {
                    this.psBuilder_.clear();
                }

                if (this.tLinesBuilder_ == null) {
                    this.tLines_ = Collections.emptyList();
                    this.bitField0_ &= -9;
                } else {
                    this.tLinesBuilder_.clear();
                }

                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return ProofHashDataOuterClass.internal_static_CredentialHashData_descriptor;
            }

            public ProofHashDataOuterClass.CredentialHashData getDefaultInstanceForType() {
                return ProofHashDataOuterClass.CredentialHashData.getDefaultInstance();
            }

            public ProofHashDataOuterClass.CredentialHashData build() {
                ProofHashDataOuterClass.CredentialHashData result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            public ProofHashDataOuterClass.CredentialHashData buildPartial() {
                ProofHashDataOuterClass.CredentialHashData result = new ProofHashDataOuterClass.CredentialHashData(this);
                int fromBitField0 = this.bitField0_;
                int toBitField0 = 0;
                if ((fromBitField0 & 1) != 0) {
                    toBitField0 |= 1;
                }

                result.attribute = this.attribute;
                if ((fromBitField0 & 2) != 0) {
                    toBitField0 |= 2;
                }

                result.token = this.token;
                if (this.psBuilder_ == null) {
                    if ((this.bitField0_ & 4) != 0) {
                        this.ps_ = Collections.unmodifiableList(this.ps_);
                        this.bitField0_ &= -5;
                    }

                    result.ps_ = this.ps_;
                } else {
                    result.ps_ = this.psBuilder_.build();
                }

                if (this.tLinesBuilder_ == null) {
                    if ((this.bitField0_ & 8) != 0) {
                        this.tLines_ = Collections.unmodifiableList(this.tLines_);
                        this.bitField0_ &= -9;
                    }

                    result.tLines_ = this.tLines_;
                } else {
                    result.tLines_ = this.tLinesBuilder_.build();
                }

                result.bitField0_ = toBitField0;
                this.onBuilt();
                return result;
            }

            public ProofHashDataOuterClass.CredentialHashData.Builder clone() {
                return super.clone();
            }

            public ProofHashDataOuterClass.CredentialHashData.Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return super.setField(field, value);
            }

            public ProofHashDataOuterClass.CredentialHashData.Builder clearField(Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            public ProofHashDataOuterClass.CredentialHashData.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            public ProofHashDataOuterClass.CredentialHashData.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            public ProofHashDataOuterClass.CredentialHashData.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return super.addRepeatedField(field, value);
            }

            public ProofHashDataOuterClass.CredentialHashData.Builder mergeFrom(Message other) {
                if (other instanceof ProofHashDataOuterClass.CredentialHashData) {
                    return this.mergeFrom((ProofHashDataOuterClass.CredentialHashData)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public ProofHashDataOuterClass.CredentialHashData.Builder mergeFrom(ProofHashDataOuterClass.CredentialHashData other) {
                if (other == ProofHashDataOuterClass.CredentialHashData.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.hasA()) {
                        this.bitField0_ |= 1;
                        this.attribute = other.attribute;
                        this.onChanged();
                    }

                    if (other.hasT()) {
                        this.bitField0_ |= 2;
                        this.token = other.token;
                        this.onChanged();
                    }

                    if (this.psBuilder_ == null) {
                        if (!other.ps_.isEmpty()) {
                            if (this.ps_.isEmpty()) {
                                this.ps_ = other.ps_;
                                this.bitField0_ &= -5;
                            } else {
                                this.ensurePsIsMutable();
                                this.ps_.addAll(other.ps_);
                            }

                            this.onChanged();
                        }
                    } else if (!other.ps_.isEmpty()) {
                        if (this.psBuilder_.isEmpty()) {
                            this.psBuilder_.dispose();
                            this.psBuilder_ = null;
                            this.ps_ = other.ps_;
                            this.bitField0_ &= -5;
                            this.psBuilder_ = ProofHashDataOuterClass.CredentialHashData.alwaysUseFieldBuilders ? this.getPsFieldBuilder() : null;
                        } else {
                            this.psBuilder_.addAllMessages(other.ps_);
                        }
                    }

                    if (this.tLinesBuilder_ == null) {
                        if (!other.tLines_.isEmpty()) {
                            if (this.tLines_.isEmpty()) {
                                this.tLines_ = other.tLines_;
                                this.bitField0_ &= -9;
                            } else {
                                this.ensureTLinesIsMutable();
                                this.tLines_.addAll(other.tLines_);
                            }

                            this.onChanged();
                        }
                    } else if (!other.tLines_.isEmpty()) {
                        if (this.tLinesBuilder_.isEmpty()) {
                            this.tLinesBuilder_.dispose();
                            this.tLinesBuilder_ = null;
                            this.tLines_ = other.tLines_;
                            this.bitField0_ &= -9;
                            this.tLinesBuilder_ = ProofHashDataOuterClass.CredentialHashData.alwaysUseFieldBuilders ? this.getTLinesFieldBuilder() : null;
                        } else {
                            this.tLinesBuilder_.addAllMessages(other.tLines_);
                        }
                    }

                    this.mergeUnknownFields(other.unknownFields);
                    this.onChanged();
                    return this;
                }
            }

            public final boolean isInitialized() {
                if (!this.hasA()) {
                    return false;
                } else if (!this.hasT()) {
                    return false;
                } else {
                    // 遍历子节点是否是初始化
                    for(int i = 0; i < this.getTLinesCount(); ++i) {
                        if (!this.getTLines(i).isInitialized()) {
                            return false;
                        }
                    }

                    return true;
                }
            }

            public ProofHashDataOuterClass.CredentialHashData.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                ProofHashDataOuterClass.CredentialHashData parsedMessage = null;

                try {
                    parsedMessage = ProofHashDataOuterClass.CredentialHashData.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (ProofHashDataOuterClass.CredentialHashData)e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            public boolean hasA() {
                return (this.bitField0_ & 1) != 0;
            }

            public String getA() {
                Object ref = this.attribute;
                if (!(ref instanceof String)) {
                    ByteString bytes = (ByteString)ref;
                    String value = bytes.toStringUtf8();
                    if (bytes.isValidUtf8()) {
                        this.attribute = value;
                    }

                    return value;
                } else {
                    return (String)ref;
                }
            }

            public ByteString getABytes() {
                Object ref = this.attribute;
                if (ref instanceof String) {
                    ByteString bytes = ByteString.copyFromUtf8((String)ref);
                    this.attribute = bytes;
                    return bytes;
                } else {
                    return (ByteString)ref;
                }
            }

            public ProofHashDataOuterClass.CredentialHashData.Builder setA(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 1;
                    this.attribute = value;
                    this.onChanged();
                    return this;
                }
            }

            public ProofHashDataOuterClass.CredentialHashData.Builder clearA() {
                this.bitField0_ &= -2;
                this.attribute = ProofHashDataOuterClass.CredentialHashData.getDefaultInstance().getA();
                this.onChanged();
                return this;
            }

            public ProofHashDataOuterClass.CredentialHashData.Builder setABytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 1;
                    this.attribute = value;
                    this.onChanged();
                    return this;
                }
            }

            public boolean hasT() {
                return (this.bitField0_ & 2) != 0;
            }

            public String getT() {
                Object ref = this.token;
                if (!(ref instanceof String)) {
                    ByteString bytes = (ByteString)ref;
                    String value = bytes.toStringUtf8();
                    if (bytes.isValidUtf8()) {
                        this.token = value;
                    }

                    return value;
                } else {
                    return (String)ref;
                }
            }

            public ByteString getTBytes() {
                Object ref = this.token;
                if (ref instanceof String) {
                    ByteString bytes = ByteString.copyFromUtf8((String)ref);
                    this.token = bytes;
                    return bytes;
                } else {
                    return (ByteString)ref;
                }
            }

            public ProofHashDataOuterClass.CredentialHashData.Builder setT(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 2;
                    this.token = value;
                    this.onChanged();
                    return this;
                }
            }

            public ProofHashDataOuterClass.CredentialHashData.Builder clearT() {
                this.bitField0_ &= -3;
                this.token = ProofHashDataOuterClass.CredentialHashData.getDefaultInstance().getT();
                this.onChanged();
                return this;
            }

            public ProofHashDataOuterClass.CredentialHashData.Builder setTBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 2;
                    this.token = value;
                    this.onChanged();
                    return this;
                }
            }

            private void ensurePsIsMutable() {
                if ((this.bitField0_ & 4) == 0) {
                    this.ps_ = new ArrayList<>(this.ps_);
                    this.bitField0_ |= 4;
                }

            }

            public List<ProofHashDataOuterClass.PredicateValue> getPsList() {
                return this.psBuilder_ == null ? Collections.unmodifiableList(this.ps_) : this.psBuilder_.getMessageList();
            }

            public int getPsCount() {
                return this.psBuilder_ == null ? this.ps_.size() : this.psBuilder_.getCount();
            }

            public ProofHashDataOuterClass.PredicateValue getPs(int index) {
                return this.psBuilder_ == null ? this.ps_.get(index) : this.psBuilder_.getMessage(index);
            }

            public ProofHashDataOuterClass.CredentialHashData.Builder setPs(int index, ProofHashDataOuterClass.PredicateValue value) {
                if (this.psBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    this.ensurePsIsMutable();
                    this.ps_.set(index, value);
                    this.onChanged();
                } else {
                    this.psBuilder_.setMessage(index, value);
                }

                return this;
            }

            public ProofHashDataOuterClass.CredentialHashData.Builder setPs(int index, ProofHashDataOuterClass.PredicateValue.Builder builderForValue) {
                if (this.psBuilder_ == null) {
                    this.ensurePsIsMutable();
                    this.ps_.set(index, builderForValue.build());
                    this.onChanged();
                } else {
                    this.psBuilder_.setMessage(index, builderForValue.build());
                }

                return this;
            }

            public ProofHashDataOuterClass.CredentialHashData.Builder addPs(ProofHashDataOuterClass.PredicateValue value) {
                if (this.psBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    this.ensurePsIsMutable();
                    this.ps_.add(value);
                    this.onChanged();
                } else {
                    this.psBuilder_.addMessage(value);
                }

                return this;
            }

            public ProofHashDataOuterClass.CredentialHashData.Builder addPs(int index, ProofHashDataOuterClass.PredicateValue value) {
                if (this.psBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    this.ensurePsIsMutable();
                    this.ps_.add(index, value);
                    this.onChanged();
                } else {
                    this.psBuilder_.addMessage(index, value);
                }

                return this;
            }

            public ProofHashDataOuterClass.CredentialHashData.Builder addPs(ProofHashDataOuterClass.PredicateValue.Builder builderForValue) {
                if (this.psBuilder_ == null) {
                    this.ensurePsIsMutable();
                    this.ps_.add(builderForValue.build());
                    this.onChanged();
                } else {
                    this.psBuilder_.addMessage(builderForValue.build());
                }

                return this;
            }

            public ProofHashDataOuterClass.CredentialHashData.Builder addPs(int index, ProofHashDataOuterClass.PredicateValue.Builder builderForValue) {
                if (this.psBuilder_ == null) {
                    this.ensurePsIsMutable();
                    this.ps_.add(index, builderForValue.build());
                    this.onChanged();
                } else {
                    this.psBuilder_.addMessage(index, builderForValue.build());
                }

                return this;
            }

            public ProofHashDataOuterClass.CredentialHashData.Builder addAllPs(Iterable<? extends ProofHashDataOuterClass.PredicateValue> values) {
                if (this.psBuilder_ == null) {
                    this.ensurePsIsMutable();
                    AbstractMessageLite.Builder.addAll(values, this.ps_);
                    this.onChanged();
                } else {
                    this.psBuilder_.addAllMessages(values);
                }

                return this;
            }

            public ProofHashDataOuterClass.CredentialHashData.Builder clearPs() {
                if (this.psBuilder_ == null) {
                    this.ps_ = Collections.emptyList();
                    this.bitField0_ &= -5;
                    this.onChanged();
                } else {
                    this.psBuilder_.clear();
                }

                return this;
            }

            public ProofHashDataOuterClass.CredentialHashData.Builder removePs(int index) {
                if (this.psBuilder_ == null) {
                    this.ensurePsIsMutable();
                    this.ps_.remove(index);
                    this.onChanged();
                } else {
                    this.psBuilder_.remove(index);
                }

                return this;
            }

            public ProofHashDataOuterClass.PredicateValue.Builder getPsBuilder(int index) {
                return (ProofHashDataOuterClass.PredicateValue.Builder)this.getPsFieldBuilder().getBuilder(index);
            }

            public ProofHashDataOuterClass.PredicateValueOrBuilder getPsOrBuilder(int index) {
                return this.psBuilder_ == null ? this.ps_.get(index) : this.psBuilder_.getMessageOrBuilder(index);
            }

            public List<? extends ProofHashDataOuterClass.PredicateValueOrBuilder> getPsOrBuilderList() {
                return this.psBuilder_ != null ? this.psBuilder_.getMessageOrBuilderList() : Collections.unmodifiableList(this.ps_);
            }

            public ProofHashDataOuterClass.PredicateValue.Builder addPsBuilder() {
                return (ProofHashDataOuterClass.PredicateValue.Builder)this.getPsFieldBuilder().addBuilder(ProofHashDataOuterClass.PredicateValue.getDefaultInstance());
            }

            public ProofHashDataOuterClass.PredicateValue.Builder addPsBuilder(int index) {
                return (ProofHashDataOuterClass.PredicateValue.Builder)this.getPsFieldBuilder().addBuilder(index, ProofHashDataOuterClass.PredicateValue.getDefaultInstance());
            }

            public List<ProofHashDataOuterClass.PredicateValue.Builder> getPsBuilderList() {
                return this.getPsFieldBuilder().getBuilderList();
            }

            private RepeatedFieldBuilderV3<ProofHashDataOuterClass.PredicateValue, ProofHashDataOuterClass.PredicateValue.Builder, ProofHashDataOuterClass.PredicateValueOrBuilder> getPsFieldBuilder() {
                if (this.psBuilder_ == null) {
                    this.psBuilder_ = new RepeatedFieldBuilderV3<>(this.ps_, (this.bitField0_ & 4) != 0, this.getParentForChildren(), this.isClean());
                    this.ps_ = null;
                }

                return this.psBuilder_;
            }

            private void ensureTLinesIsMutable() {
                if ((this.bitField0_ & 8) == 0) {
                    this.tLines_ = new ArrayList<>(this.tLines_);
                    this.bitField0_ |= 8;
                }

            }

            public List<CredentialSchemaOuterClass.ElementBytesModel> getTLinesList() {
                return this.tLinesBuilder_ == null ? Collections.unmodifiableList(this.tLines_) : this.tLinesBuilder_.getMessageList();
            }

            public int getTLinesCount() {
                return this.tLinesBuilder_ == null ? this.tLines_.size() : this.tLinesBuilder_.getCount();
            }

            public CredentialSchemaOuterClass.ElementBytesModel getTLines(int index) {
                return this.tLinesBuilder_ == null ? this.tLines_.get(index) : this.tLinesBuilder_.getMessage(index);
            }

            public ProofHashDataOuterClass.CredentialHashData.Builder setTLines(int index, CredentialSchemaOuterClass.ElementBytesModel value) {
                if (this.tLinesBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    this.ensureTLinesIsMutable();
                    this.tLines_.set(index, value);
                    this.onChanged();
                } else {
                    this.tLinesBuilder_.setMessage(index, value);
                }

                return this;
            }

            public ProofHashDataOuterClass.CredentialHashData.Builder setTLines(int index, CredentialSchemaOuterClass.ElementBytesModel.Builder builderForValue) {
                if (this.tLinesBuilder_ == null) {
                    this.ensureTLinesIsMutable();
                    this.tLines_.set(index, builderForValue.build());
                    this.onChanged();
                } else {
                    this.tLinesBuilder_.setMessage(index, builderForValue.build());
                }

                return this;
            }

            public ProofHashDataOuterClass.CredentialHashData.Builder addTLines(CredentialSchemaOuterClass.ElementBytesModel value) {
                if (this.tLinesBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    this.ensureTLinesIsMutable();
                    this.tLines_.add(value);
                    this.onChanged();
                } else {
                    this.tLinesBuilder_.addMessage(value);
                }

                return this;
            }

            public ProofHashDataOuterClass.CredentialHashData.Builder addTLines(int index, CredentialSchemaOuterClass.ElementBytesModel value) {
                if (this.tLinesBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    this.ensureTLinesIsMutable();
                    this.tLines_.add(index, value);
                    this.onChanged();
                } else {
                    this.tLinesBuilder_.addMessage(index, value);
                }

                return this;
            }

            public ProofHashDataOuterClass.CredentialHashData.Builder addTLines(CredentialSchemaOuterClass.ElementBytesModel.Builder builderForValue) {
                if (this.tLinesBuilder_ == null) {
                    this.ensureTLinesIsMutable();
                    this.tLines_.add(builderForValue.build());
                    this.onChanged();
                } else {
                    this.tLinesBuilder_.addMessage(builderForValue.build());
                }

                return this;
            }

            public ProofHashDataOuterClass.CredentialHashData.Builder addTLines(int index, CredentialSchemaOuterClass.ElementBytesModel.Builder builderForValue) {
                if (this.tLinesBuilder_ == null) {
                    this.ensureTLinesIsMutable();
                    this.tLines_.add(index, builderForValue.build());
                    this.onChanged();
                } else {
                    this.tLinesBuilder_.addMessage(index, builderForValue.build());
                }

                return this;
            }

            public ProofHashDataOuterClass.CredentialHashData.Builder addAllTLines(Iterable<? extends CredentialSchemaOuterClass.ElementBytesModel> values) {
                if (this.tLinesBuilder_ == null) {
                    this.ensureTLinesIsMutable();
                    AbstractMessageLite.Builder.addAll(values, this.tLines_);
                    this.onChanged();
                } else {
                    this.tLinesBuilder_.addAllMessages(values);
                }

                return this;
            }

            public ProofHashDataOuterClass.CredentialHashData.Builder clearTLines() {
                if (this.tLinesBuilder_ == null) {
                    this.tLines_ = Collections.emptyList();
                    this.bitField0_ &= -9;
                    this.onChanged();
                } else {
                    this.tLinesBuilder_.clear();
                }

                return this;
            }

            public ProofHashDataOuterClass.CredentialHashData.Builder removeTLines(int index) {
                if (this.tLinesBuilder_ == null) {
                    this.ensureTLinesIsMutable();
                    this.tLines_.remove(index);
                    this.onChanged();
                } else {
                    this.tLinesBuilder_.remove(index);
                }

                return this;
            }

            public CredentialSchemaOuterClass.ElementBytesModel.Builder getTLinesBuilder(int index) {
                return (CredentialSchemaOuterClass.ElementBytesModel.Builder)this.getTLinesFieldBuilder().getBuilder(index);
            }

            public CredentialSchemaOuterClass.ElementBytesModelOrBuilder getTLinesOrBuilder(int index) {
                return this.tLinesBuilder_ == null ? this.tLines_.get(index) : this.tLinesBuilder_.getMessageOrBuilder(index);
            }

            public List<? extends CredentialSchemaOuterClass.ElementBytesModelOrBuilder> getTLinesOrBuilderList() {
                return this.tLinesBuilder_ != null ? this.tLinesBuilder_.getMessageOrBuilderList() : Collections.unmodifiableList(this.tLines_);
            }

            public CredentialSchemaOuterClass.ElementBytesModel.Builder addTLinesBuilder() {
                return (CredentialSchemaOuterClass.ElementBytesModel.Builder)this.getTLinesFieldBuilder().addBuilder(CredentialSchemaOuterClass.ElementBytesModel.getDefaultInstance());
            }

            public CredentialSchemaOuterClass.ElementBytesModel.Builder addTLinesBuilder(int index) {
                return (CredentialSchemaOuterClass.ElementBytesModel.Builder)this.getTLinesFieldBuilder().addBuilder(index, CredentialSchemaOuterClass.ElementBytesModel.getDefaultInstance());
            }

            public List<CredentialSchemaOuterClass.ElementBytesModel.Builder> getTLinesBuilderList() {
                return this.getTLinesFieldBuilder().getBuilderList();
            }

            private RepeatedFieldBuilderV3<CredentialSchemaOuterClass.ElementBytesModel, CredentialSchemaOuterClass.ElementBytesModel.Builder, CredentialSchemaOuterClass.ElementBytesModelOrBuilder> getTLinesFieldBuilder() {
                if (this.tLinesBuilder_ == null) {
                    this.tLinesBuilder_ = new RepeatedFieldBuilderV3<>(this.tLines_, (this.bitField0_ & 8) != 0, this.getParentForChildren(), this.isClean());
                    this.tLines_ = null;
                }

                return this.tLinesBuilder_;
            }

            public final ProofHashDataOuterClass.CredentialHashData.Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }

            public final ProofHashDataOuterClass.CredentialHashData.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }
        }
    }

    public interface CredentialHashDataOrBuilder extends MessageOrBuilder {
        boolean hasA();

        String getA();

        ByteString getABytes();

        boolean hasT();

        String getT();

        ByteString getTBytes();

        List<ProofHashDataOuterClass.PredicateValue> getPsList();

        ProofHashDataOuterClass.PredicateValue getPs(int index);

        int getPsCount();

        List<? extends ProofHashDataOuterClass.PredicateValueOrBuilder> getPsOrBuilderList();

        ProofHashDataOuterClass.PredicateValueOrBuilder getPsOrBuilder(int index);

        List<CredentialSchemaOuterClass.ElementBytesModel> getTLinesList();

        CredentialSchemaOuterClass.ElementBytesModel getTLines(int index);

        int getTLinesCount();

        List<? extends CredentialSchemaOuterClass.ElementBytesModelOrBuilder> getTLinesOrBuilderList();

        CredentialSchemaOuterClass.ElementBytesModelOrBuilder getTLinesOrBuilder(int index);
    }

    public interface PredicateValueOrBuilder extends MessageOrBuilder {
        List<String> getPredicateValueList();

        int getPredicateValueCount();

        String getPredicateValue(int index);

        ByteString getPredicateValueBytes(int index);
    }
}
