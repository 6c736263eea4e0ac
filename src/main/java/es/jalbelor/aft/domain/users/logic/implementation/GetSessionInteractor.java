/*
 * Answers questions about the session by reading the SessionRepository on every call; nothing is
 * cached here, so each call sees what a login or logout last stored. isValid combines the stored
 * token and the stored customer, and getAgentInfo reaches the agent through the stored customer.
 */
package es.jalbelor.aft.domain.users.logic.implementation;

import es.jalbelor.aft.domain.users.logic.interfaces.GetSession;
import es.jalbelor.aft.domain.users.model.AgentInfo;
import es.jalbelor.aft.domain.users.model.Token;
import es.jalbelor.aft.domain.users.model.UserInfo;
import es.jalbelor.aft.domain.users.repository.SessionRepository;

import javax.inject.Inject;

/**
 * Reads the session from the repository. It is valid once the login has stored both the token
 * and the customer.
 */
public class GetSessionInteractor implements GetSession {

    private final SessionRepository repository;

    @Inject
    public GetSessionInteractor(SessionRepository repository) {
        this.repository = repository;
    }

    @Override
    public boolean isValid() {
        Token token = repository.getSession();
        return token != null && token.getAccessToken() != null && repository.getUserInfo() != null;
    }

    @Override
    public Token execute() {
        return repository.getSession();
    }

    @Override
    public UserInfo getUserInfo() {
        return repository.getUserInfo();
    }

    @Override
    public AgentInfo getAgentInfo() {
        UserInfo userInfo = repository.getUserInfo();
        // With no stored customer this gives null instead of throwing; a customer whose agent is
        // missing also gives null.
        return userInfo != null ? userInfo.getAgent() : null;
    }
}
