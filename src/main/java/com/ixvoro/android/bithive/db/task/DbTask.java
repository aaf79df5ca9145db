/*
 * Callable base that holds the database each task uses in call; only classes in this package can
 * subclass it, since the constructor is package-private.
 */
package com.ixvoro.android.bithive.db.task;

import com.ixvoro.android.bithive.db.BitHiveDatabase;

import java.util.concurrent.Callable;

/**
 * 数据库任务，抽象类
 */
public abstract class DbTask<T> implements Callable<T> {
    BitHiveDatabase database;

    DbTask(BitHiveDatabase database) {
        this.database = database;
    }
}
