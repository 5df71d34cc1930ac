/*
 * Holds one billing catalogue entry in public final fields that the constructor sets once with no
 * checks, so null strings or negative values pass through; the tests' hint pack has id 1, sku
 * hint_pack_10, amount 10 and consumable true.
 */
package com.cylarel.differences;

/**
 * One entry of the billing catalogue, as read from res/raw/products.json.
 */
public class IProduct {

    public final int id;
    public final String sku;
    public final String title;
    public final boolean consumable;
    public final String type;
    public final double price;
    public final int amount;

    public IProduct(int id, String sku, String title, boolean consumable, String type, double price,
            int amount) {
        this.id = id;
        this.sku = sku;
        this.title = title;
        this.consumable = consumable;
        this.type = type;
        this.price = price;
        this.amount = amount;
    }
}
