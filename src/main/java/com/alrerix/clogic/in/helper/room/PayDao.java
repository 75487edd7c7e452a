/*
 * Reads and writes the pay_order table through the SQLiteOpenHelper it is given, one SWPayEntity
 * per row of order_id and price. Both reads go through query, which returns rows in rowid order
 * and always closes its cursor. Writes replace or delete by order_id, the table's primary key.
 */
package com.alrerix.clogic.in.helper.room;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the stored orders.
 */
public class PayDao {
    /**
     * Shared with PayDatabase.onCreate, which creates the table under this name.
     */
    static final String TABLE = "pay_order";
    private final SQLiteOpenHelper helper;

    PayDao(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    public List<SWPayEntity> getAll() {
        return query(null, null);
    }

    public SWPayEntity findByOrderId(String orderId) {
        // order_id is the primary key, so at most one row matches; null means the order is not
        // stored.
        List<SWPayEntity> found = query("order_id = ?", new String[]{orderId});
        return found.isEmpty() ? null : found.get(0);
    }

    /** Stores the order; an order with the same id is replaced. */
    public void insert(SWPayEntity entity) {
        ContentValues values = new ContentValues();
        values.put("order_id", entity.getOrderId());
        values.put("price", entity.getPrice());
        // With CONFLICT_REPLACE, SQLite deletes the row holding the same order_id and inserts a
        // new one, so a replaced order takes a new rowid and moves in getAll's order.
        helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void delete(SWPayEntity entity) {
        // Only the order id is matched; the entity's price is ignored, and deleting an absent
        // order changes nothing.
        helper.getWritableDatabase().delete(TABLE, "order_id = ?", new String[]{entity.getOrderId()});
    }

    private List<SWPayEntity> query(String selection, String[] args) {
        List<SWPayEntity> entities = new ArrayList<>();
        // The column order here fixes the indices 0 and 1 read below.
        Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[]{"order_id", "price"},
                selection, args, null, null, "rowid");
        try {
            while (cursor.moveToNext()) {
                entities.add(new SWPayEntity(cursor.getString(0), cursor.getString(1)));
            }
        } finally {
            // In finally, so the cursor is closed even if reading a row throws.
            cursor.close();
        }
        return entities;
    }
}
