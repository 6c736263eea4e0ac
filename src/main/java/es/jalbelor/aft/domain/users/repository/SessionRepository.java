package es.jalbelor.aft.domain.users.repository;

import es.jalbelor.aft.domain.shoppingcart.model.ShoppingCartSummary;
import es.jalbelor.aft.domain.users.model.Token;
import es.jalbelor.aft.domain.users.model.UserInfo;

/**
 * Persistent store of the session: its token, the customer and the cart summary.
 */
public interface SessionRepository {

    void setSession(Token token);

    Token getSession();

    void closeSession();

    void setUserInfo(UserInfo userInfo);

    UserInfo getUserInfo();

    void setShoppingCartSummary(ShoppingCartSummary summary);

    ShoppingCartSummary getShoppingCartSummary();
}
