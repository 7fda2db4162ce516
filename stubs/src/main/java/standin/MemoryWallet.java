/*
 * Keeps wallet entries in a concurrent in-memory map; getList returns the values whose keys start
 * with the search key, and exportWallet writes the whole map as JSON.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnerel.bropdid.wallet.Wallet;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in servers' wallet: the project's Wallet kept in memory, for the agency and the
 * organisation, which have no device database.
 */
public class MemoryWallet extends Wallet {
    private final Map<String, String> entries = new ConcurrentHashMap<>();
    private String walletId = "standin";
    private String walletKey = "standin-wallet-key";

    @Override
    public void createWallet(String walletConfig, String walletCredentials) {
        walletId = walletConfig;
        walletKey = walletCredentials;
    }

    @Override
    public void deleteWallet() {
        entries.clear();
    }

    @Override
    public String getWalletId() {
        return walletId;
    }

    @Override
    public String getWalletKey() {
        return walletKey;
    }

    @Override
    public String get(String key) {
        return entries.get(key);
    }

    @Override
    public void put(String key, String value) {
        entries.put(key, value);
    }

    @Override
    public List<String> getList(String searchKey) {
        List<String> values = new ArrayList<>();
        entries.forEach((key, value) -> {
            if (key.startsWith(searchKey)) {
                values.add(value);
            }
        });
        return values;
    }

    @Override
    public String exportWallet(String exportConfig) {
        return new Gson().toJson(entries);
    }

    @Override
    public void importWallet(String importConfig, String wallet) {
        entries.putAll(new Gson().<Map<String, String>>fromJson(importConfig, new TypeToken<Map<String, String>>() {
        }.getType()));
    }
}
