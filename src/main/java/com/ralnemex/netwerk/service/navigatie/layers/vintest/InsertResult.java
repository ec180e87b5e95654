/*
 * Carries the outcome of doInsertQuery: the update count, the integer out-parameter values when
 * keys were returned, and the row id string; parts that were not requested stay null.
 */
package com.ralnemex.netwerk.service.navigatie.layers.vintest;

import java.util.ArrayList;

public class InsertResult {

    private Integer dmlResult;
    private ArrayList<Integer> insertedPk;
    private String rowId;

    public Integer getDmlResult() {
        return dmlResult;
    }

    public void setDmlResult(Integer dmlResult) {
        this.dmlResult = dmlResult;
    }

    public ArrayList<Integer> getInsertedPk() {
        return insertedPk;
    }

    public void setInsertedPk(ArrayList<Integer> insertedPk) {
        this.insertedPk = insertedPk;
    }

    public String getRowId() {
        return rowId;
    }

    public void setRowId(String rowId) {
        this.rowId = rowId;
    }
}
