package jp.co.elrivan.baas;

import org.junit.Test;

import jp.co.elrivan.baas.framework.presentation.fragment.LoginFragment;

import static org.junit.Assert.assertTrue;

public class StartTest extends AppTestBase {

    @Test
    public void withoutSavedIdTheSplashGoesToSignIn() {
        launch(null, null);
        waitFor(() -> current() instanceof LoginFragment);
        assertTrue(find(R.id.login_button).isShown());
    }
}
