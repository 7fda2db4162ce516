package com.lanrotia.did_lib.service;

import com.google.common.collect.Lists;
import com.orhanobut.logger.Logger;
import com.pelnerel.bropdid.crypto.Crypto;
import com.pelnerel.bropdid.did.Did;
import com.lanrotia.did_lib.constants.ErrorCode;
import com.lanrotia.did_lib.greendao.TodoReqPODao;
import com.lanrotia.did_lib.pojo.bean.Result;
import com.lanrotia.did_lib.pojo.bo.TodoReq;
import com.lanrotia.did_lib.pojo.entity.TodoReqPO;

import java.util.List;

import org.apache.commons.lang3.time.DateFormatUtils;

public class TodoHandler {
    private static volatile TodoHandler instance;

    private KeySetHandler keySetHandler;
    private CallRnHandler callRnHandler;
    private Did did;
    private Crypto crypto;
    private DbWallet wallet;

    private TodoHandler() {
        keySetHandler = KeySetHandler.getInstance();
        callRnHandler = CallRnHandler.getInstance();
        did = SdkWrap.getInstance().getDid();
        crypto = SdkWrap.getInstance().getCrypto();
        wallet = SdkWrap.getInstance().getWallet();
    }

    public static TodoHandler getInstance() {
        if (instance == null) {
            synchronized (TodoHandler.class) {
                if (instance == null) {
                    instance = new TodoHandler();
                }
            }
        }
        return instance;
    }

    /**
     * Rows come newest first by receive time, and each one maps field by field with the time
     * formatted as yyyy-MM-dd HH:mm:ss; an empty table gives a successful empty list.
     */
    public Result<List<TodoReq>> getTodoList() {
        List<TodoReqPO> todoList = DaoManage.getTodoDao().queryBuilder().
                orderDesc(TodoReqPODao.Properties.ReceiveTime).list();
        List<TodoReq> resPoList = Lists.newArrayList();
        for (TodoReqPO todoReqPO : todoList) {
            TodoReq todoReq = new TodoReq();
            todoReq.setId(todoReqPO.getId());
            todoReq.setDefId(todoReqPO.getDefId());
            todoReq.setName(todoReqPO.getVerifyName());
            todoReq.setProofRequest(todoReqPO.getProofRequest());
            todoReq.setIsOp(todoReqPO.getIfOpt());
            todoReq.setIsRead(todoReqPO.getIfRead());
            todoReq.setTime(DateFormatUtils.format(todoReqPO.getReceiveTime(), "yyyy-MM-dd HH:mm:ss"));
            resPoList.add(todoReq);
        }
        return Result.ofSuccess(resPoList);
    }

    public Result<TodoReq> getTodo(String rowId) {
        Logger.d("getTodo rowId is: %s", rowId);
        // A non-numeric rowId throws NumberFormatException here, and nothing in this method
        // catches it, so the caller gets the exception instead of an error Result.
        long id = Long.parseLong(rowId);
        TodoReqPO todoReqPO = DaoManage.getTodoDao().load(id);
        if (todoReqPO == null) {
            return Result.ofError(ErrorCode.DB_NOT_EXIST);
        }
        TodoReq todoReq = new TodoReq();
        todoReq.setId(todoReqPO.getId());
        todoReq.setDefId(todoReqPO.getDefId());
        todoReq.setName(todoReqPO.getVerifyName());
        todoReq.setProofRequest(todoReqPO.getProofRequest());
        todoReq.setIsOp(todoReqPO.getIfOpt());
        todoReq.setIsRead(todoReqPO.getIfRead());
        todoReq.setTime(DateFormatUtils.format(todoReqPO.getReceiveTime(), "yyyy-MM-dd HH:mm:ss"));
        return Result.ofSuccess(todoReq);
    }

    public Result<Boolean> readRequest(String id) {
        Logger.d("readRequest id is: %s", id);
        // Matches on the Id column with the string as given; a missing row gives DB_NOT_EXIST, and
        // marking an already-read row again still succeeds.
        TodoReqPO todoReqPO = DaoManage.getTodoDao().queryBuilder().
                where(TodoReqPODao.Properties.Id.eq(id)).unique();
        if (todoReqPO == null) {
            return Result.ofError(ErrorCode.DB_NOT_EXIST);
        } else {
            todoReqPO.setIfRead(true);
            DaoManage.getTodoDao().update(todoReqPO);
            return Result.ofSuccess(true);
        }
    }

    public Result<Boolean> optRequest(String id) {
        Logger.d("optRequest id is: %s", id);
        // Same lookup as readRequest, but it sets the operated flag. Repeating the call keeps the
        // flag true and returns success again.
        TodoReqPO todoReqPO = DaoManage.getTodoDao().queryBuilder().
                where(TodoReqPODao.Properties.Id.eq(id)).unique();
        if (todoReqPO == null) {
            return Result.ofError(ErrorCode.DB_NOT_EXIST);
        } else {
            todoReqPO.setIfOpt(true);
            DaoManage.getTodoDao().update(todoReqPO);
            return Result.ofSuccess(true);
        }
    }

    /**
     * Pushes the newest unread, not yet pushed todo to the JS side and marks it as pushed on success.
     */
    public void pushTodo() {
        // Candidates are the rows that are both unread and not yet pushed, and the newest is
        // chosen by create time, not by receive time as in getTodoList.
        TodoReqPO todoReqPO = DaoManage.getTodoDao().queryBuilder().
                where(
                        TodoReqPODao.Properties.IfRead.eq(false),
                        TodoReqPODao.Properties.IfPush.eq(false)
                ).
                orderDesc(TodoReqPODao.Properties.CreateTime).limit(1).unique();
        if (todoReqPO != null) {
            // The payload is the text rowId: followed by the numeric id.
            boolean pushed = callRnHandler.sendParams("EVENT_TODO", "rowId:" + todoReqPO.getId());
            // On a failed send the push flag stays false, so a later call offers the same row
            // again unless a newer pending row now sorts ahead of it.
            if (pushed) {
                todoReqPO.setIfPush(true);
                DaoManage.getTodoDao().update(todoReqPO);
            }
            Logger.i("push todo event to js--> %s, id--> %s", pushed, todoReqPO.getId());
        }
    }
}
