/*
 * Has no setters, so its values come from JSON deserialization, either of the server reply or of
 * the stored copy. Keys missing from the JSON leave the defaults 0, false or null, so an absent
 * flag reads as false and agent may be null.
 */
package es.jalbelor.aft.domain.users.model;

/**
 * The logged-in customer.
 */
public class UserInfo {

    private int code;
    private String name;
    private String email;
    private boolean gpsOk;
    private boolean allowedToPlaceOrders;
    private boolean extendedTaxes;
    private boolean igic;
    private AgentInfo agent;

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public boolean isGpsOk() {
        return gpsOk;
    }

    public boolean allowedToPlaceOrders() {
        return allowedToPlaceOrders;
    }

    public boolean appliesExtendedTaxes() {
        return extendedTaxes;
    }

    public boolean usesIGIC() {
        return igic;
    }

    public AgentInfo getAgent() {
        return agent;
    }
}
