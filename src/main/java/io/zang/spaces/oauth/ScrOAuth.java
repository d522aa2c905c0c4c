/*
 * Activity that runs the OAuth2 sign-in flow for the authenticator held by the injected
 * CurrentUserManager. A launching or new intent carrying an OAuth2 result URI is forwarded to that
 * controller. In onCreate the activity then closes at once. Otherwise it shows its layout, hands
 * itself to the controller as the AuthScreen, and opens the sign-in page in a custom tab when the
 * controller calls request or restartUi.
 */
package io.zang.spaces.oauth;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.jaltatia.spaces.R;
import com.jaltatia.spaces.model.CurrentUserManager;
import com.jaltatia.spaces.model.auth.AuthScreen;
import com.jaltatia.spaces.model.auth.OAuth2Controller;
import com.jaltatia.spaces.model.auth.OAuth2Kt;
import com.jaltatia.spaces.model.auth.SpacesOAuth2ServerSpec;
import com.jaltatia.spaces.util.ObjectsKt;
import com.briveza.log.UcLog;
import com.briveza.util.StringUtil;

import dagger.android.support.DaggerAppCompatActivity;

import javax.inject.Inject;

public class ScrOAuth extends DaggerAppCompatActivity implements AuthScreen{
    private final String logTag = ObjectsKt.getObjectIdentity(this);
    /**
     * Holds the id from the last request call; start URL-encodes it onto the sign-in page base, so
     * the start-from-scratch button reuses it.
     */
    private String lastReq;

    @Inject
    protected CurrentUserManager currentUserManager;

    @Inject
    protected SpacesOAuth2ServerSpec server;

    /**
     * Posted after a cancelled browser result; until it runs, stopResultTimer can remove it, and
     * then no cancel is reported.
     */
    private final Runnable delayedCancelTask = () -> handleAuthCancelled();

    private final Handler handler = new Handler();

    private OAuth2Controller getOAuth2Controller(){
      return (OAuth2Controller) currentUserManager.getAuthenticator();
    }

    protected @Override void onCreate(Bundle savedInstanceState){
      super.onCreate(savedInstanceState);
      final OAuth2Controller oAuth2Controller = getOAuth2Controller();
      final Intent intent = getIntent();
      if(intent != null){
        String dataString = intent.getDataString();
        if (dataString != null) {
          // A result URI goes to the controller and the activity finishes without ever setting its
          // layout.
          if (OAuth2Kt.isOAuth2ResultUri(dataString)) {
            if (oAuth2Controller == null) {
              UcLog.e(logTag, "Received OAuth2 result when there's no authenticator to handle it");
            } else {
              oAuth2Controller.handleOAuthIntentData(dataString);
            }

            finish();
            return;
          }
        }
      }
      setContentView(R.layout.activity_oauth);
      findViewById(R.id.start_from_scratch).setOnClickListener(v -> start());

      if (oAuth2Controller == null) {
        UcLog.e(logTag, "No authenticator to drive the OAuth2 screen");
        finish();
        return;
      }
      // From here the controller drives the screen through the AuthScreen callbacks.
      oAuth2Controller.onAuthScreenLoaded(this);
    }

    public @Override void onActivityResult(final int requestCode, final int resultCode, final Intent data){
      super.onActivityResult(requestCode, resultCode, data);
      switch(requestCode){
        // Only request code 400 with RESULT_CANCELED is acted on, and the cancel is deferred 25 ms
        // through the handler instead of being handled at once.
        case 400:
          switch(resultCode){
            case RESULT_CANCELED:
              handler.postDelayed(delayedCancelTask, 25L);
              break;
          }
      }
    }

    private void handleAuthCancelled(){
      UcLog.i(logTag, "User cancelled the OAuth2 browser interaction");
      getOAuth2Controller().onAuthCanceled();
    }

    protected @Override void onNewIntent(Intent intent){
      // Any RuntimeException raised while handling the result, including one from a null intent or
      // controller, is logged and swallowed, so super.onNewIntent still runs.
      try{
        String dataString = intent.getDataString();
        if(dataString != null && OAuth2Kt.isOAuth2ResultUri(dataString)){
          getOAuth2Controller().handleOAuthIntentData(dataString);
        }
      } catch(RuntimeException e){
        UcLog.ex(e);
      }
      super.onNewIntent(intent);
    }

    private void start(){
      OAuth2Kt.openUrlInCustomTabBrowser(this, server.getSignInPageUriBase()+ StringUtil.urlEncode(lastReq));
    }

    @Override public void request(String reqId){
      lastReq = reqId;
      start();
    }

    @Override public void restartUi(){
      this.start();
    }

    @Override public void finished(){
      // finish is posted to the UI thread, so the controller may call finished from any thread.
      runOnUiThread(() -> {
        UcLog.d(logTag, "Finishing ScrOAuth");
        finish();
      });
    }

    @Override public void stopResultTimer(){
      handler.removeCallbacks(delayedCancelTask);
    }
}
