/*
 * Keeps the pay flow's orders in the SQLite file sw_pay.db, version 1, as one process-wide helper.
 * The first getInstance creates it from SWApplication.context, and the first open creates the
 * pay_order table. All reads and writes go through the single PayDao it hands out.
 */
package com.alrerix.clogic.in.helper.room;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alrerix.clogic.out.SWApplication;

/**
 * The orders of the pay flow, kept in SQLite until their status is checked.
 */
public class PayDatabase extends SQLiteOpenHelper {
    private static PayDatabase instance;
    /**
     * The field initialiser runs after super(...), so the dao receives a fully set-up helper.
     */
    private final PayDao payDao = new PayDao(this);

    private PayDatabase(Context context) {
        super(context, "sw_pay.db", null, 1);
    }

    /**
     * Synchronized, so concurrent first calls build only one helper. SWApplication.context must
     * already be set, which happens in attachBaseContext.
     */
    public static synchronized PayDatabase getInstance() {
        if (instance == null) {
            instance = new PayDatabase(SWApplication.context);
        }
        return instance;
    }

    public PayDao payDao() {
        return payDao;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Making order_id the primary key is what lets PayDao.insert replace an order per id.
        db.execSQL("CREATE TABLE " + PayDao.TABLE + " (order_id TEXT PRIMARY KEY, price TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
