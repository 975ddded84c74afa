/*
 * Record of one order's server fields: the thirteen-argument constructor sets them once and
 * getters read them. Only the received and cancelled timestamps can change, and they stay null
 * until their setters run. The cancel_datetime passed in at construction and the settable
 * canceledDateTime are separate fields, so setting one never changes the other.
 */
package com.zalteVel.ninlbookmymeal;

/**
 * One row of the orders list, as the vieworder api returns it.
 */
public class ViewOrder {
    /**
     * Final, so these thirteen values are fixed at construction; a changed order row needs a new
     * ViewOrder rather than an edit in place.
     */
    private final String id, user_id, total_amount, datetime, status, cancel_datetime, otp, meal_date,
            meal_time, booked_by, canteenName, canteenId, menu_name;
    /**
     * The constructor does not set these, so both read as null until setReceivedDateTime or
     * setCanceledDateTime is called.
     */
    private String receivedDateTime, canceledDateTime;

    public ViewOrder(String id, String user_id, String total_amount, String datetime, String status,
                     String cancel_datetime, String otp, String meal_date, String meal_time, String booked_by,
                     String canteenName, String canteenId, String menu_name) {
        this.id = id;
        this.user_id = user_id;
        this.total_amount = total_amount;
        this.datetime = datetime;
        this.status = status;
        this.cancel_datetime = cancel_datetime;
        this.otp = otp;
        this.meal_date = meal_date;
        this.meal_time = meal_time;
        this.booked_by = booked_by;
        this.canteenName = canteenName;
        this.canteenId = canteenId;
        this.menu_name = menu_name;
    }

    public String getId() {
        return id;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public String getDatetime() {
        return datetime;
    }

    /**
     * The order's status: booked, delivered, received or cancelled.
     */
    public String getStatus() {
        return status;
    }

    public String getOtp() {
        return otp;
    }

    public String getMeal_date() {
        return meal_date;
    }

    public String getMeal_time() {
        return meal_time;
    }

    public String getBooked_by() {
        return booked_by;
    }

    public String getCanteenName() {
        return canteenName;
    }

    public String getCanteenId() {
        return canteenId;
    }

    public String getMenu_name() {
        return menu_name;
    }

    public String getReceivedDateTime() {
        return receivedDateTime;
    }

    public void setReceivedDateTime(String receivedDateTime) {
        this.receivedDateTime = receivedDateTime;
    }

    public String getCanceledDateTime() {
        return canceledDateTime;
    }

    public void setCanceledDateTime(String canceledDateTime) {
        this.canceledDateTime = canceledDateTime;
    }
}
