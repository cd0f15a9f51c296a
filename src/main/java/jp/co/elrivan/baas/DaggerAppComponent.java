/*
 * Connects each screen of the app to its presenter. The Builder supplies a DataModule and a
 * DomainModule, then initialize wraps each repository factory in DoubleCheck, so each component
 * makes at most one instance of each repository, lazily, on first use. Each inject call goes to a
 * private injectX helper, which builds a new presenter, often through a get...UseCase helper that
 * asks the DomainModule for a use case over the shared repository, and hands it to the screen's
 * members injector. The component must be built through Builder, create() or builder(), before any
 * inject call. Two inject overloads set nothing.
 */
package jp.co.elrivan.baas;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import jp.co.elrivan.baas.framework.data.DataModule;
import jp.co.elrivan.baas.framework.data.DataModule_ProvideOwnersRepositoryFactory;
import jp.co.elrivan.baas.framework.data.DataModule_ProvideSpacesRepositoryFactory;
import jp.co.elrivan.baas.framework.data.DataModule_ProvideUserRepositoryFactory;
import jp.co.elrivan.baas.framework.data.DataModule_ProvidesBookingRepositoryFactory;
import jp.co.elrivan.baas.framework.data.DataModule_ProvidesOneTimeRepositoryFactory;
import jp.co.elrivan.baas.framework.data.DataModule_ProvidesSmartBoxRepositoryFactory;
import jp.co.elrivan.baas.framework.data.repository.BookingRepository;
import jp.co.elrivan.baas.framework.data.repository.OneTimeRepository;
import jp.co.elrivan.baas.framework.data.repository.OwnersRepository;
import jp.co.elrivan.baas.framework.data.repository.SmartBoxRepository;
import jp.co.elrivan.baas.framework.data.repository.SpacesRepository;
import jp.co.elrivan.baas.framework.data.repository.UserRepository;
import jp.co.elrivan.baas.framework.domain.DomainModule;
import jp.co.elrivan.baas.framework.domain.DomainModule_ProvideSpaceUsecaseFactory;
import jp.co.elrivan.baas.framework.domain.DomainModule_ProvideUserUsecaseFactory;
import jp.co.elrivan.baas.framework.domain.DomainModule_ProvidesBookingRepositoryFactory;
import jp.co.elrivan.baas.framework.domain.DomainModule_ProvidesOneTimeRepositoryFactory;
import jp.co.elrivan.baas.framework.domain.DomainModule_ProvidesOwnersUsecaseFactory;
import jp.co.elrivan.baas.framework.domain.DomainModule_ProvidesSmartBoxRepositoryFactory;
import jp.co.elrivan.baas.framework.domain.usecase.BookingUseCase;
import jp.co.elrivan.baas.framework.domain.usecase.OneTimeUseCase;
import jp.co.elrivan.baas.framework.domain.usecase.OwnersUseCase;
import jp.co.elrivan.baas.framework.domain.usecase.SmartBoxUseCase;
import jp.co.elrivan.baas.framework.domain.usecase.SpacesUseCase;
import jp.co.elrivan.baas.framework.domain.usecase.UserUseCase;
import jp.co.elrivan.baas.framework.presentation.activity.MainActivity;
import jp.co.elrivan.baas.framework.presentation.activity.MainActivity_MembersInjector;
import jp.co.elrivan.baas.framework.presentation.fragment.BookingFragment;
import jp.co.elrivan.baas.framework.presentation.fragment.BookingFragment_MembersInjector;
import jp.co.elrivan.baas.framework.presentation.fragment.BookingHistoryFragment;
import jp.co.elrivan.baas.framework.presentation.fragment.BookingHistoryFragment_MembersInjector;
import jp.co.elrivan.baas.framework.presentation.fragment.BookingListFragment;
import jp.co.elrivan.baas.framework.presentation.fragment.BookingListFragment_MembersInjector;
import jp.co.elrivan.baas.framework.presentation.fragment.InitialTermsFragment;
import jp.co.elrivan.baas.framework.presentation.fragment.InitialTermsFragment_MembersInjector;
import jp.co.elrivan.baas.framework.presentation.fragment.LoginFragment;
import jp.co.elrivan.baas.framework.presentation.fragment.LoginFragment_MembersInjector;
import jp.co.elrivan.baas.framework.presentation.fragment.MyPageFragment;
import jp.co.elrivan.baas.framework.presentation.fragment.OneTimeOpenFragment;
import jp.co.elrivan.baas.framework.presentation.fragment.OneTimeOpenFragment_MembersInjector;
import jp.co.elrivan.baas.framework.presentation.fragment.OwnerListFragment;
import jp.co.elrivan.baas.framework.presentation.fragment.OwnerListFragment_MembersInjector;
import jp.co.elrivan.baas.framework.presentation.fragment.PhotoViewFragment;
import jp.co.elrivan.baas.framework.presentation.fragment.PhotoViewFragment_MembersInjector;
import jp.co.elrivan.baas.framework.presentation.fragment.RegistSmartBoxFragment;
import jp.co.elrivan.baas.framework.presentation.fragment.RegistSmartBoxFragment_MembersInjector;
import jp.co.elrivan.baas.framework.presentation.fragment.RequestPropertyFragment;
import jp.co.elrivan.baas.framework.presentation.fragment.RootFragment;
import jp.co.elrivan.baas.framework.presentation.fragment.RootFragment_MembersInjector;
import jp.co.elrivan.baas.framework.presentation.fragment.SearchFragment;
import jp.co.elrivan.baas.framework.presentation.fragment.SearchFragment_MembersInjector;
import jp.co.elrivan.baas.framework.presentation.fragment.SmartBoxFragment;
import jp.co.elrivan.baas.framework.presentation.fragment.SmartBoxFragment_MembersInjector;
import jp.co.elrivan.baas.framework.presentation.fragment.SmartBoxInfoFragment;
import jp.co.elrivan.baas.framework.presentation.fragment.SmartBoxInfoFragment_MembersInjector;
import jp.co.elrivan.baas.framework.presentation.fragment.SmartBoxListFragment;
import jp.co.elrivan.baas.framework.presentation.fragment.SmartBoxListFragment_MembersInjector;
import jp.co.elrivan.baas.framework.presentation.fragment.SmartBoxOpenFragment;
import jp.co.elrivan.baas.framework.presentation.fragment.SmartBoxOpenFragment_MembersInjector;
import jp.co.elrivan.baas.framework.presentation.fragment.SmartBoxVideoFragment;
import jp.co.elrivan.baas.framework.presentation.fragment.SmartBoxVideoFragment_MembersInjector;
import jp.co.elrivan.baas.framework.presentation.fragment.SpaceInfoFragment;
import jp.co.elrivan.baas.framework.presentation.fragment.SpaceInfoFragment_MembersInjector;
import jp.co.elrivan.baas.framework.presentation.fragment.SpaceListFragment;
import jp.co.elrivan.baas.framework.presentation.fragment.SpaceListFragment_MembersInjector;
import jp.co.elrivan.baas.framework.presentation.fragment.SplashFragment;
import jp.co.elrivan.baas.framework.presentation.fragment.SplashFragment_MembersInjector;
import jp.co.elrivan.baas.framework.presentation.fragment.UpdatePasswordFragment;
import jp.co.elrivan.baas.framework.presentation.fragment.UpdatePasswordFragment_MembersInjector;
import jp.co.elrivan.baas.framework.presentation.fragment.WebViewFragment;
import jp.co.elrivan.baas.framework.presentation.fragment.WebViewFragment_MembersInjector;
import jp.co.elrivan.baas.framework.presentation.fragment.tab.MyPageTabFragment;
import jp.co.elrivan.baas.framework.presentation.fragment.tab.MyPageTabFragment_MembersInjector;
import jp.co.elrivan.baas.framework.presentation.fragment.tab.OwnerListTabFragment;
import jp.co.elrivan.baas.framework.presentation.fragment.tab.OwnerListTabFragment_MembersInjector;
import jp.co.elrivan.baas.framework.presentation.fragment.tab.RequestPropertyTabFragment;
import jp.co.elrivan.baas.framework.presentation.fragment.tab.RequestPropertyTabFragment_MembersInjector;
import jp.co.elrivan.baas.framework.presentation.presenter.BookingHistoryPresenter;
import jp.co.elrivan.baas.framework.presentation.presenter.BookingListPresenter;
import jp.co.elrivan.baas.framework.presentation.presenter.BookingPresenter;
import jp.co.elrivan.baas.framework.presentation.presenter.InitialTermsPresenter;
import jp.co.elrivan.baas.framework.presentation.presenter.LoginPresenter;
import jp.co.elrivan.baas.framework.presentation.presenter.MainPresenter;
import jp.co.elrivan.baas.framework.presentation.presenter.OneTimeOpenPresenter;
import jp.co.elrivan.baas.framework.presentation.presenter.OwnerListPresenter;
import jp.co.elrivan.baas.framework.presentation.presenter.PhotViewPresenter;
import jp.co.elrivan.baas.framework.presentation.presenter.RegistSmartBoxPresenter;
import jp.co.elrivan.baas.framework.presentation.presenter.RootPresenter;
import jp.co.elrivan.baas.framework.presentation.presenter.SearchPresenter;
import jp.co.elrivan.baas.framework.presentation.presenter.SmartBoxInfoPresenter;
import jp.co.elrivan.baas.framework.presentation.presenter.SmartBoxListPresenter;
import jp.co.elrivan.baas.framework.presentation.presenter.SmartBoxOpenPresenter;
import jp.co.elrivan.baas.framework.presentation.presenter.SmartBoxPresenter;
import jp.co.elrivan.baas.framework.presentation.presenter.SmartBoxVideoPresenter;
import jp.co.elrivan.baas.framework.presentation.presenter.SpaceInfoPresenter;
import jp.co.elrivan.baas.framework.presentation.presenter.SpaceListPresenter;
import jp.co.elrivan.baas.framework.presentation.presenter.SplashPresenter;
import jp.co.elrivan.baas.framework.presentation.presenter.UpdatePasswordPresenter;
import jp.co.elrivan.baas.framework.presentation.presenter.WebViewPresenter;
import jp.co.elrivan.baas.framework.presentation.presenter.tab.MyPageTabPresenter;
import jp.co.elrivan.baas.framework.presentation.presenter.tab.OwnerListTabPresenter;
import jp.co.elrivan.baas.framework.presentation.presenter.tab.RequestPropertyTabPresenter;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Kept from the Builder because the use-case helpers pass it to the DomainModule factories on
   * every call; the use cases themselves are not cached in any field here.
   */
  private DomainModule domainModule;

  /**
   * Set once in initialize and never reassigned; because it is DoubleCheck-wrapped, the first
   * get() creates the UserRepository and every later get() on this component returns that same
   * object.
   */
  private Provider<UserRepository> provideUserRepositoryProvider;

  /**
   * Same single-instance rule as the user repository provider; shared by SpaceListPresenter and
   * SearchPresenter through getSpacesUseCase.
   */
  private Provider<SpacesRepository> provideSpacesRepositoryProvider;

  /**
   * Shared through getOwnersUseCase by OwnerListPresenter and SearchPresenter.
   */
  private Provider<OwnersRepository> provideOwnersRepositoryProvider;

  /**
   * Reached by four presenters, SmartBoxList, SmartBoxInfo, SmartBoxOpen, SmartBoxVideo, plus
   * RegistSmartBox, so all of them read and write through one repository object.
   */
  private Provider<SmartBoxRepository> providesSmartBoxRepositoryProvider;

  /**
   * Used by the booking list, booking history, smart-box info and smart-box open presenters.
   */
  private Provider<BookingRepository> providesBookingRepositoryProvider;

  /**
   * Only OneTimeOpenPresenter reaches this repository.
   */
  private Provider<OneTimeRepository> providesOneTimeRepositoryProvider;

  /**
   * Private so that only Builder.build calls it, and build has already filled in any missing
   * module, so initialize never reads a null module.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Returns an empty Builder; modules not set on it are created with their no-argument
   * constructors in build.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Shortcut for builder().build() with both modules defaulted.
   */
  public static AppComponent create() {
    return new Builder().build();
  }

  /**
   * Each call asks the DomainModule again for a use case, passing the component's single
   * UserRepository; nothing here keeps the result, so two screens get two use-case objects over
   * one repository.
   */
  private UserUseCase getUserUseCase() {
    return DomainModule_ProvideUserUsecaseFactory.proxyProvideUserUsecase(
        domainModule, provideUserRepositoryProvider.get());
  }

  /**
   * A new presenter on every call, so each injected SplashFragment gets its own presenter.
   */
  private SplashPresenter getSplashPresenter() {
    return new SplashPresenter(getUserUseCase());
  }

  /**
   * Same pattern as getUserUseCase: a fresh request to the module each time, backed by the one
   * shared SpacesRepository.
   */
  private SpacesUseCase getSpacesUseCase() {
    return DomainModule_ProvideSpaceUsecaseFactory.proxyProvideSpaceUsecase(
        domainModule, provideSpacesRepositoryProvider.get());
  }

  private SpaceListPresenter getSpaceListPresenter() {
    return new SpaceListPresenter(getSpacesUseCase());
  }

  /**
   * Login and splash both start from getUserUseCase, so they share the repository but not the use
   * case or presenter.
   */
  private LoginPresenter getLoginPresenter() {
    return new LoginPresenter(getUserUseCase());
  }

  private OwnersUseCase getOwnersUseCase() {
    return DomainModule_ProvidesOwnersUsecaseFactory.proxyProvidesOwnersUsecase(
        domainModule, provideOwnersRepositoryProvider.get());
  }

  private OwnerListPresenter getOwnerListPresenter() {
    return new OwnerListPresenter(getOwnersUseCase());
  }

  /**
   * Returns a SmartBoxUseCase built by the module from the shared SmartBoxRepository; the
   * factory's name is used as it stands.
   */
  private SmartBoxUseCase getSmartBoxUseCase() {
    return DomainModule_ProvidesSmartBoxRepositoryFactory.proxyProvidesSmartBoxRepository(
        domainModule, providesSmartBoxRepositoryProvider.get());
  }

  private SmartBoxListPresenter getSmartBoxListPresenter() {
    return new SmartBoxListPresenter(getSmartBoxUseCase());
  }

  /**
   * Returns a BookingUseCase over the shared BookingRepository, built anew on each call.
   */
  private BookingUseCase getBookingUseCase() {
    return DomainModule_ProvidesBookingRepositoryFactory.proxyProvidesBookingRepository(
        domainModule, providesBookingRepositoryProvider.get());
  }

  /**
   * Builds two separate use cases, smart-box first and booking second, in the order the
   * presenter's constructor takes them.
   */
  private SmartBoxInfoPresenter getSmartBoxInfoPresenter() {
    return new SmartBoxInfoPresenter(getSmartBoxUseCase(), getBookingUseCase());
  }

  private BookingListPresenter getBookingListPresenter() {
    return new BookingListPresenter(getBookingUseCase());
  }

  private BookingHistoryPresenter getBookingHistoryPresenter() {
    return new BookingHistoryPresenter(getBookingUseCase());
  }

  /**
   * Owners use case first, spaces second, matching the constructor's parameter order; swapping
   * them would not compile because the types differ.
   */
  private SearchPresenter getSearchPresenter() {
    return new SearchPresenter(getOwnersUseCase(), getSpacesUseCase());
  }

  /**
   * Here the booking use case comes first and the smart-box one second, the reverse of
   * getSmartBoxInfoPresenter, because that is this constructor's order.
   */
  private SmartBoxOpenPresenter getSmartBoxOpenPresenter() {
    return new SmartBoxOpenPresenter(getBookingUseCase(), getSmartBoxUseCase());
  }

  private SmartBoxVideoPresenter getSmartBoxVideoPresenter() {
    return new SmartBoxVideoPresenter(getSmartBoxUseCase());
  }

  private RegistSmartBoxPresenter getRegistSmartBoxPresenter() {
    return new RegistSmartBoxPresenter(getSmartBoxUseCase());
  }

  private UpdatePasswordPresenter getUpdatePasswordPresenter() {
    return new UpdatePasswordPresenter(getUserUseCase());
  }

  /**
   * The only path to the OneTimeRepository; a new OneTimeUseCase is made per call.
   */
  private OneTimeUseCase getOneTimeUseCase() {
    return DomainModule_ProvidesOneTimeRepositoryFactory.proxyProvidesOneTimeRepository(
        domainModule, providesOneTimeRepositoryProvider.get());
  }

  private OneTimeOpenPresenter getOneTimeOpenPresenter() {
    return new OneTimeOpenPresenter(getOneTimeUseCase());
  }

  /**
   * Creating these providers does not call get(), so no repository exists yet when the constructor
   * returns. For example, injecting a LoginFragment and then a SplashFragment makes the
   * UserRepository on the first injection and reuses it on the second, while each gets its own
   * UserUseCase and presenter.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Copied before the providers are made; the use-case helpers read this field and would pass
    // null to the module factories if it were never set.
    this.domainModule = builder.domainModule;
    // Every repository provider below is built from the same builder.dataModule, so all
    // repositories come from one DataModule instance.
    this.provideUserRepositoryProvider =
        DoubleCheck.provider(DataModule_ProvideUserRepositoryFactory.create(builder.dataModule));
    this.provideSpacesRepositoryProvider =
        DoubleCheck.provider(DataModule_ProvideSpacesRepositoryFactory.create(builder.dataModule));
    this.provideOwnersRepositoryProvider =
        DoubleCheck.provider(DataModule_ProvideOwnersRepositoryFactory.create(builder.dataModule));
    this.providesSmartBoxRepositoryProvider =
        DoubleCheck.provider(
            DataModule_ProvidesSmartBoxRepositoryFactory.create(builder.dataModule));
    this.providesBookingRepositoryProvider =
        DoubleCheck.provider(
            DataModule_ProvidesBookingRepositoryFactory.create(builder.dataModule));
    this.providesOneTimeRepositoryProvider =
        DoubleCheck.provider(
            DataModule_ProvidesOneTimeRepositoryFactory.create(builder.dataModule));
  }

  /**
   * Each inject overload forwards to a private helper that sets the screen's presenter; which
   * presenter type is used is chosen by the overload's parameter type.
   */
  @Override
  public void inject(MainActivity activity) {
    injectMainActivity(activity);
  }

  @Override
  public void inject(InitialTermsFragment fragment) {
    injectInitialTermsFragment(fragment);
  }

  @Override
  public void inject(RootFragment fragment) {
    injectRootFragment(fragment);
  }

  @Override
  public void inject(SmartBoxFragment fragment) {
    injectSmartBoxFragment(fragment);
  }

  @Override
  public void inject(OwnerListTabFragment fragment) {
    injectOwnerListTabFragment(fragment);
  }

  @Override
  public void inject(RequestPropertyTabFragment fragment) {
    injectRequestPropertyTabFragment(fragment);
  }

  @Override
  public void inject(MyPageTabFragment fragment) {
    injectMyPageTabFragment(fragment);
  }

  @Override
  public void inject(SplashFragment fragment) {
    injectSplashFragment(fragment);
  }

  @Override
  public void inject(SpaceListFragment fragment) {
    injectSpaceListFragment(fragment);
  }

  @Override
  public void inject(LoginFragment fragment) {
    injectLoginFragment(fragment);
  }

  @Override
  public void inject(SpaceInfoFragment fragment) {
    injectSpaceInfoFragment(fragment);
  }

  @Override
  public void inject(OwnerListFragment fragment) {
    injectOwnerListFragment(fragment);
  }

  @Override
  public void inject(SmartBoxListFragment fragment) {
    injectSmartBoxListFragment(fragment);
  }

  @Override
  public void inject(SmartBoxInfoFragment fragment) {
    injectSmartBoxInfoFragment(fragment);
  }

  @Override
  public void inject(PhotoViewFragment fragment) {
    injectPhotoViewFragment(fragment);
  }

  @Override
  public void inject(BookingListFragment fragment) {
    injectBookingListFragment(fragment);
  }

  @Override
  public void inject(BookingFragment fragment) {
    injectBookingFragment(fragment);
  }

  @Override
  public void inject(BookingHistoryFragment fragment) {
    injectBookingHistoryFragment(fragment);
  }

  @Override
  public void inject(SearchFragment fragment) {
    injectSearchFragment(fragment);
  }

  @Override
  public void inject(SmartBoxOpenFragment fragment) {
    injectSmartBoxOpenFragment(fragment);
  }

  @Override
  public void inject(SmartBoxVideoFragment fragment) {
    injectSmartBoxVideoFragment(fragment);
  }

  @Override
  public void inject(RegistSmartBoxFragment fragment) {
    injectRegistSmartBoxFragment(fragment);
  }

  @Override
  public void inject(UpdatePasswordFragment fragment) {
    injectUpdatePasswordFragment(fragment);
  }

  @Override
  public void inject(WebViewFragment fragment) {
    injectWebViewFragment(fragment);
  }

  @Override
  public void inject(OneTimeOpenFragment fragment) {
    injectOneTimeOpenFragment(fragment);
  }

  /**
   * No presenter or other member is set here; a MyPageFragment passed in is left exactly as it
   * was.
   */
  @Override
  public void inject(MyPageFragment fragment) {}

  /**
   * Like the MyPageFragment overload, this sets nothing on the fragment.
   */
  @Override
  public void inject(RequestPropertyFragment fragment) {}

  /**
   * MainPresenter takes no constructor arguments, so this injection touches no use case or
   * repository; the returned instance is ignored by inject.
   */
  private MainActivity injectMainActivity(MainActivity instance) {
    MainActivity_MembersInjector.injectPresenter(instance, new MainPresenter());
    return instance;
  }

  /**
   * A dependency-free presenter, so the terms screen never triggers repository creation.
   */
  private InitialTermsFragment injectInitialTermsFragment(InitialTermsFragment instance) {
    InitialTermsFragment_MembersInjector.injectPresenter(instance, new InitialTermsPresenter());
    return instance;
  }

  /**
   * RootPresenter, like the other no-argument presenters, is made with new on each injection and
   * is not shared.
   */
  private RootFragment injectRootFragment(RootFragment instance) {
    RootFragment_MembersInjector.injectPresenter(instance, new RootPresenter());
    return instance;
  }

  private SmartBoxFragment injectSmartBoxFragment(SmartBoxFragment instance) {
    SmartBoxFragment_MembersInjector.injectPresenter(instance, new SmartBoxPresenter());
    return instance;
  }

  /**
   * The three tab fragments each receive a no-argument presenter; none of them reaches the data
   * layer through this component.
   */
  private OwnerListTabFragment injectOwnerListTabFragment(OwnerListTabFragment instance) {
    OwnerListTabFragment_MembersInjector.injectPresenter(instance, new OwnerListTabPresenter());
    return instance;
  }

  private RequestPropertyTabFragment injectRequestPropertyTabFragment(
      RequestPropertyTabFragment instance) {
    RequestPropertyTabFragment_MembersInjector.injectPresenter(
        instance, new RequestPropertyTabPresenter());
    return instance;
  }

  private MyPageTabFragment injectMyPageTabFragment(MyPageTabFragment instance) {
    MyPageTabFragment_MembersInjector.injectPresenter(instance, new MyPageTabPresenter());
    return instance;
  }

  /**
   * The first helper that needs a repository: getSplashPresenter leads to
   * provideUserRepositoryProvider.get(), which creates the UserRepository if no earlier injection
   * has.
   */
  private SplashFragment injectSplashFragment(SplashFragment instance) {
    SplashFragment_MembersInjector.injectPresenter(instance, getSplashPresenter());
    return instance;
  }

  private SpaceListFragment injectSpaceListFragment(SpaceListFragment instance) {
    SpaceListFragment_MembersInjector.injectPresenter(instance, getSpaceListPresenter());
    return instance;
  }

  private LoginFragment injectLoginFragment(LoginFragment instance) {
    LoginFragment_MembersInjector.injectPresenter(instance, getLoginPresenter());
    return instance;
  }

  /**
   * SpaceInfoPresenter is built with no arguments, unlike SpaceListPresenter, so this screen gets
   * no SpacesUseCase from here.
   */
  private SpaceInfoFragment injectSpaceInfoFragment(SpaceInfoFragment instance) {
    SpaceInfoFragment_MembersInjector.injectPresenter(instance, new SpaceInfoPresenter());
    return instance;
  }

  private OwnerListFragment injectOwnerListFragment(OwnerListFragment instance) {
    OwnerListFragment_MembersInjector.injectPresenter(instance, getOwnerListPresenter());
    return instance;
  }

  private SmartBoxListFragment injectSmartBoxListFragment(SmartBoxListFragment instance) {
    SmartBoxListFragment_MembersInjector.injectPresenter(instance, getSmartBoxListPresenter());
    return instance;
  }

  /**
   * This single injection creates both the smart-box and the booking repositories if neither has
   * been used yet.
   */
  private SmartBoxInfoFragment injectSmartBoxInfoFragment(SmartBoxInfoFragment instance) {
    SmartBoxInfoFragment_MembersInjector.injectPresenter(instance, getSmartBoxInfoPresenter());
    return instance;
  }

  /**
   * The presenter type is PhotViewPresenter, used as named, and needs no dependencies.
   */
  private PhotoViewFragment injectPhotoViewFragment(PhotoViewFragment instance) {
    PhotoViewFragment_MembersInjector.injectPresenter(instance, new PhotViewPresenter());
    return instance;
  }

  private BookingListFragment injectBookingListFragment(BookingListFragment instance) {
    BookingListFragment_MembersInjector.injectPresenter(instance, getBookingListPresenter());
    return instance;
  }

  /**
   * BookingPresenter takes no use case, while the list and history screens get a BookingUseCase.
   */
  private BookingFragment injectBookingFragment(BookingFragment instance) {
    BookingFragment_MembersInjector.injectPresenter(instance, new BookingPresenter());
    return instance;
  }

  private BookingHistoryFragment injectBookingHistoryFragment(BookingHistoryFragment instance) {
    BookingHistoryFragment_MembersInjector.injectPresenter(instance, getBookingHistoryPresenter());
    return instance;
  }

  /**
   * Reaches both the owners and the spaces repositories in one injection.
   */
  private SearchFragment injectSearchFragment(SearchFragment instance) {
    SearchFragment_MembersInjector.injectPresenter(instance, getSearchPresenter());
    return instance;
  }

  /**
   * Shares the booking and smart-box repositories with SmartBoxInfoFragment but gets its own use
   * cases and presenter.
   */
  private SmartBoxOpenFragment injectSmartBoxOpenFragment(SmartBoxOpenFragment instance) {
    SmartBoxOpenFragment_MembersInjector.injectPresenter(instance, getSmartBoxOpenPresenter());
    return instance;
  }

  private SmartBoxVideoFragment injectSmartBoxVideoFragment(SmartBoxVideoFragment instance) {
    SmartBoxVideoFragment_MembersInjector.injectPresenter(instance, getSmartBoxVideoPresenter());
    return instance;
  }

  private RegistSmartBoxFragment injectRegistSmartBoxFragment(RegistSmartBoxFragment instance) {
    RegistSmartBoxFragment_MembersInjector.injectPresenter(instance, getRegistSmartBoxPresenter());
    return instance;
  }

  /**
   * Third screen over the UserRepository, after splash and login; all three see the same
   * repository object within one component.
   */
  private UpdatePasswordFragment injectUpdatePasswordFragment(UpdatePasswordFragment instance) {
    UpdatePasswordFragment_MembersInjector.injectPresenter(instance, getUpdatePasswordPresenter());
    return instance;
  }

  /**
   * WebViewPresenter has no arguments, so this injection builds nothing else.
   */
  private WebViewFragment injectWebViewFragment(WebViewFragment instance) {
    WebViewFragment_MembersInjector.injectPresenter(instance, new WebViewPresenter());
    return instance;
  }

  /**
   * First use of the one-time repository happens here, when the first OneTimeOpenFragment is
   * injected.
   */
  private OneTimeOpenFragment injectOneTimeOpenFragment(OneTimeOpenFragment instance) {
    OneTimeOpenFragment_MembersInjector.injectPresenter(instance, getOneTimeOpenPresenter());
    return instance;
  }

  /**
   * Collects the two modules before the component exists; both fields stay null until set or until
   * build fills them.
   */
  public static final class Builder {
    private DataModule dataModule;

    private DomainModule domainModule;

    /**
     * Private, so instances come only from builder() and create().
     */
    private Builder() {}

    /**
     * Defaults are filled into this Builder itself, so a second build() reuses the same module
     * objects; each component still has its own DoubleCheck providers, so two components hold
     * separate repository instances.
     */
    public AppComponent build() {
      if (dataModule == null) {
        this.dataModule = new DataModule();
      }
      if (domainModule == null) {
        this.domainModule = new DomainModule();
      }
      return new DaggerAppComponent(this);
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException for null, so null cannot be used to
     * fall back to the default; to get the default, do not call this method.
     */
    public Builder dataModule(DataModule dataModule) {
      this.dataModule = Preconditions.checkNotNull(dataModule);
      return this;
    }

    public Builder domainModule(DomainModule domainModule) {
      // Same null rule as dataModule; the module given here is the one every use-case helper
      // passes to its factory.
      this.domainModule = Preconditions.checkNotNull(domainModule);
      return this;
    }

    /** @deprecated This module is declared, but an instance is not used in the component. */
    @Deprecated
    public Builder appModule(AppModule appModule) {
      // The module is checked for null and then dropped; nothing in this component keeps or reads
      // it.
      Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
