/*
 * Reads the stored token on every call, so a login or logout takes effect on the next request;
 * with no stored token the header value is null.
 */
package es.jalbelor.aft.domain.users.logic.implementation;

import es.jalbelor.aft.domain.users.logic.interfaces.Authorizer;
import es.jalbelor.aft.domain.users.model.Token;
import es.jalbelor.aft.domain.users.repository.SessionRepository;

import javax.inject.Inject;

/**
 * Builds the bearer Authorization header from the stored session.
 */
public class SessionAuthorizer implements Authorizer {

    private final SessionRepository repository;

    @Inject
    public SessionAuthorizer(SessionRepository repository) {
        this.repository = repository;
    }

    @Override
    public String execute() {
        Token token = repository.getSession();
        // Example: a stored access token abc123 gives the header value Bearer abc123.
        return token != null ? "Bearer " + token.getAccessToken() : null;
    }
}
