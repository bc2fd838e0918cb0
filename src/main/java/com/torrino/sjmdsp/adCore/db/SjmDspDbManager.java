/*
 * Lazily creates one process-wide xUtils database, sjm_dsp.db at version 1, and exposes
 * synchronized save and delete operations on it. The private constructor builds the DaoConfig,
 * turns on write-ahead logging in the open callback, and then opens the database. If opening
 * throws DbException, db stays null, and from then on both save and delete silently do nothing.
 * Callers reach it only through shared().
 */
package com.torrino.sjmdsp.adCore.db;

import android.content.Context;

import com.torrino.sjmdsp.core.config.SdkConfig;

import org.xutils.DbManager;
import org.xutils.db.table.TableEntity;
import org.xutils.ex.DbException;
import org.xutils.x;

public class SjmDspDbManager {
    Context context = SdkConfig.context;

    static final String dbName = "sjm_dsp.db";
    static final int dbVer = 1;

    DbManager.DaoConfig daoConfig;
    DbManager db;

    private static SjmDspDbManager instance;

    /**
     * This is double-checked locking: the outer null test skips the lock once the instance exists,
     * and the inner test stops two racing threads from each building an instance.
     */
    public static SjmDspDbManager shared() {
        if (instance == null) {
            synchronized (SjmDspDbManager.class) {
                if (instance == null) {
                    instance = new SjmDspDbManager();
                }
            }
        }
        return instance;
    }

    private SjmDspDbManager() {

            if (daoConfig == null) {
                daoConfig = new DbManager.DaoConfig()
                        .setDbName(dbName)
                        .setDbVersion(dbVer)
                        .setAllowTransaction(true);
                daoConfig.setTableCreateListener(new DbManager.TableCreateListener() {
                    @Override
                    public void onTableCreated(DbManager db, TableEntity<?> table) {

                    }
                });
                // WAL is switched on in the open callback, so it applies every time the database
                // is opened; in WAL mode, SQLite lets reads proceed while a write is in progress.
                daoConfig.setDbOpenListener(new DbManager.DbOpenListener() {
                    @Override
                    public void onDbOpened(DbManager db) {
                        // 开启WAL
                        db.getDatabase().enableWriteAheadLogging();
                    }
                });

                // There are no migration steps; with dbVer at 1, raising the version will need
                // real upgrade handling here.
                daoConfig.setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                    @Override
                    public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                    }
                });
            }

        try {
            db = x.getDb(daoConfig);
        } catch (DbException e) {
        }
    }

    /**
     * saveBindingId inserts the entity and writes the generated id back into it. The method lock
     * serializes these writes with delete on the same instance.
     */
    public synchronized void save(Object entity) {
        try {
            if (db != null) {
                db.saveBindingId(entity);
            }

        } catch (DbException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike save, failures here are swallowed without being printed.
     */
    public synchronized void delete(Object entity) {
        try {
            if (db != null) {
                db.delete(entity);
            }
        } catch (DbException e) {
        }
    }
}
