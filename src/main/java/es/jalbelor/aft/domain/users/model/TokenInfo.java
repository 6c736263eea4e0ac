package es.jalbelor.aft.domain.users.model;

/**
 * What the server knows of a token: who it was issued to.
 */
public class TokenInfo {

    private String usermail;

    public String getUsermail() {
        return usermail;
    }
}
