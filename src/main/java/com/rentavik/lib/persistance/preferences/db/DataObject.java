/*
 * Base for persisted entities, carrying the SQLite row id, which stays null until it is set from a
 * query or an insert, and collecting the ids of a list of entities.
 */
package com.rentavik.lib.persistance.preferences.db;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

abstract class DataObject implements Serializable {

    private static final long serialVersionUID = -2928385608007018041L;

    static final String ID_COLUMN = "_id";
    
    private Long rowId;
    
    private Long getRowId() {
        return rowId;
    }
    
    /**
     * Returns the ids in list order, including null for objects whose id was never set; a null
     * list gives an empty list.
     */
    static <T extends DataObject> List<Long> getIds(List<T> objects) {
        List<Long> ids = new ArrayList<Long>();
        if (objects != null) {
            for (T dataObject : objects) {
                ids.add(((DataObject) dataObject).getRowId());
            }
        }
        return ids;
    }

    final void setRowId(Long rowId) {
        this.rowId = rowId;
    }
    
}
