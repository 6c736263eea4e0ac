package es.jalbelor.aft.di;

import es.jalbelor.aft.domain.users.logic.implementation.AFTLoginInteractor;
import es.jalbelor.aft.domain.users.logic.implementation.AFTLogoutInteractor;
import es.jalbelor.aft.domain.users.logic.implementation.AddCarroToListaInteractor;
import es.jalbelor.aft.domain.users.logic.implementation.AddListaDeseosInteractor;
import es.jalbelor.aft.domain.users.logic.implementation.AddListaToCarroInteractor;
import es.jalbelor.aft.domain.users.logic.implementation.AddProductoListaDeseosInteractor;
import es.jalbelor.aft.domain.users.logic.implementation.DelListaDeseosInteractor;
import es.jalbelor.aft.domain.users.logic.implementation.DelProductoListaDeseosInteractor;
import es.jalbelor.aft.domain.users.logic.implementation.GetDetalleListaDeseosInteractor;
import es.jalbelor.aft.domain.users.logic.implementation.GetListasDeseosInteractor;
import es.jalbelor.aft.domain.users.logic.implementation.GetLocalUserInfoInteractor;
import es.jalbelor.aft.domain.users.logic.implementation.GetSessionInteractor;
import es.jalbelor.aft.domain.users.logic.implementation.ModListaDeseosInteractor;
import es.jalbelor.aft.domain.users.logic.implementation.SessionAuthorizer;
import es.jalbelor.aft.domain.users.logic.interfaces.AddCarroToLista;
import es.jalbelor.aft.domain.users.logic.interfaces.AddListaDeseos;
import es.jalbelor.aft.domain.users.logic.interfaces.AddListaToCarro;
import es.jalbelor.aft.domain.users.logic.interfaces.AddProductoListaDeseos;
import es.jalbelor.aft.domain.users.logic.interfaces.Authorizer;
import es.jalbelor.aft.domain.users.logic.interfaces.DelListaDeseos;
import es.jalbelor.aft.domain.users.logic.interfaces.DelProductoListaDeseos;
import es.jalbelor.aft.domain.users.logic.interfaces.GetDetalleListaDeseos;
import es.jalbelor.aft.domain.users.logic.interfaces.GetListasDeseos;
import es.jalbelor.aft.domain.users.logic.interfaces.GetSession;
import es.jalbelor.aft.domain.users.logic.interfaces.GetUserInfo;
import es.jalbelor.aft.domain.users.logic.interfaces.Login;
import es.jalbelor.aft.domain.users.logic.interfaces.Logout;
import es.jalbelor.aft.domain.users.logic.interfaces.ModListaDeseos;
import es.jalbelor.aft.domain.users.repository.SessionRepository;
import es.jalbelor.aft.domain.users.repository.SessionRepositoryImpl;
import es.jalbelor.aft.network.LoginService;
import es.jalbelor.aft.network.UserInfoService;
import es.jalbelor.aft.ui.activity.AFTHomeActivity;
import es.jalbelor.aft.ui.activity.InvoiceDataActivity;
import es.jalbelor.aft.ui.activity.LoginActivity;
import es.jalbelor.aft.ui.activity.RequestPricesActivity;
import es.jalbelor.aft.ui.activity.ShippingDataActivity;
import es.jalbelor.aft.ui.activity.WishListDetailActivity;
import es.jalbelor.aft.ui.activity.WishListsActivity;
import es.jalbelor.aft.ui.fragment.SideMenuFragment;
import es.jalbelor.aft.ui.fragment.WishListDetailFragment;
import es.jalbelor.aft.ui.fragment.WishListsFragment;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import retrofit.RestAdapter;

/**
 * Session, login and the customer's account.
 */
@Module(
        injects = {
                AFTHomeActivity.class,
                LoginActivity.class,
                SideMenuFragment.class,
                WishListsActivity.class,
                WishListsFragment.class,
                InvoiceDataActivity.class,
                RequestPricesActivity.class,
                ShippingDataActivity.class,
                WishListDetailActivity.class,
                WishListDetailFragment.class
        },
        complete = false,
        library = true
)
public class UsersModule {

    @Provides
    LoginService provideLoginService(RestAdapter restAdapter) {
        return restAdapter.create(LoginService.class);
    }

    @Provides
    UserInfoService provideUserInfoService(RestAdapter restAdapter) {
        return restAdapter.create(UserInfoService.class);
    }

    @Provides
    @Singleton
    SessionRepository provideSessionRepository(SessionRepositoryImpl repository) {
        return repository;
    }

    @Provides
    Authorizer provideAuthorizer(SessionAuthorizer authorizer) {
        return authorizer;
    }

    @Provides
    GetSession provideGetSession(GetSessionInteractor getSession) {
        return getSession;
    }

    @Provides
    GetUserInfo provideGetUserInfo(GetLocalUserInfoInteractor getUserInfo) {
        return getUserInfo;
    }

    @Provides
    Login provideLogin(AFTLoginInteractor login) {
        return login;
    }

    @Provides
    Logout provideLogout(AFTLogoutInteractor logout) {
        return logout;
    }

    @Provides
    GetListasDeseos provideGetListasDeseos(GetListasDeseosInteractor interactor) {
        return interactor;
    }

    @Provides
    AddListaDeseos provideAddListaDeseos(AddListaDeseosInteractor interactor) {
        return interactor;
    }

    @Provides
    AddCarroToLista provideAddCarroToLista(AddCarroToListaInteractor interactor) {
        return interactor;
    }

    @Provides
    AddListaToCarro provideAddListaToCarro(AddListaToCarroInteractor interactor) {
        return interactor;
    }

    @Provides
    AddProductoListaDeseos provideAddProductoListaDeseos(AddProductoListaDeseosInteractor interactor) {
        return interactor;
    }

    @Provides
    DelListaDeseos provideDelListaDeseos(DelListaDeseosInteractor interactor) {
        return interactor;
    }

    @Provides
    DelProductoListaDeseos provideDelProductoListaDeseos(DelProductoListaDeseosInteractor interactor) {
        return interactor;
    }

    @Provides
    GetDetalleListaDeseos provideGetDetalleListaDeseos(GetDetalleListaDeseosInteractor interactor) {
        return interactor;
    }

    @Provides
    ModListaDeseos provideModListaDeseos(ModListaDeseosInteractor interactor) {
        return interactor;
    }
}
