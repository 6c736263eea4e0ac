package es.jalbelor.aft.domain.users.model;

/**
 * The sales agent who looks after a customer.
 */
public class AgentInfo {

    private String name;
    private String email;

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }
}
