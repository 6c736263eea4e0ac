package es.jalbelor.aft.domain.users.model;

/**
 * Reply of an account creation: status 0 when it was made, otherwise the reason it was not.
 */
public class ResultResponse {

    private int status;

    public int getStatus() {
        return status;
    }

    public boolean hasValidStatus() {
        return status == 0;
    }
}
