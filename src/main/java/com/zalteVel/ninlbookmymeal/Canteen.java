/*
 * Holds one menu row as strings. The six-argument constructor sets every field, and the
 * no-argument one leaves all six null until setters run; only id, name and price can be read or
 * changed afterwards.
 */
package com.zalteVel.ninlbookmymeal;

/**
 * One menu item as the menu api lists it.
 */
public class Canteen {
    /**
     * Price is kept as text rather than a number, so a caller that adds prices must parse it
     * first.
     */
    private String id, menu_id, name, price, creation_date, status;

    public Canteen() {
    }

    public Canteen(String id, String menu_id, String name, String price, String creation_date, String status) {
        this.id = id;
        this.menu_id = menu_id;
        this.name = name;
        this.price = price;
        this.creation_date = creation_date;
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
