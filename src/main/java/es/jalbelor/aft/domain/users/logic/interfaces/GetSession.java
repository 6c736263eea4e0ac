package es.jalbelor.aft.domain.users.logic.interfaces;

import es.jalbelor.aft.domain.users.model.AgentInfo;
import es.jalbelor.aft.domain.users.model.Token;
import es.jalbelor.aft.domain.users.model.UserInfo;

/**
 * Reads the current session.
 */
public interface GetSession {

    /**
     * True when a customer is logged in.
     */
    boolean isValid();

    Token execute();

    UserInfo getUserInfo();

    AgentInfo getAgentInfo();
}
