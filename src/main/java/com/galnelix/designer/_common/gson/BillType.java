/*
 * Lists bill types, each pairing a numeric id with a Chinese label, and maps a raw id to its
 * label.
 */
package com.galnelix.designer._common.gson;

public enum BillType {

    BYSALES(0, "提成"), BUTOUT(1, "买断"), BASE(2, "基础价格"),REBATES(3,"样衣返现");


    private int id;
    private String name;

    BillType(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Restates the enum ids in a switch, so a new constant needs a case here too; an unknown id
     * such as 7 returns "收入" rather than null.
     */
    public static String getName(int id) {
        switch (id){
            case 0:
                return BYSALES.getName();
            case 1:
                return BUTOUT.getName();
            case 2:
                return  BASE.getName();
            case 3:
                return  REBATES.getName();
            default:
                return "收入";
        }

    }


}
