/*
 * Signs a user in with Facebook, reads the profile, and hands the first name, last name, email and
 * Facebook id to a LoginCallback. login registers an SDK callback on the caller's CallbackManager
 * and starts a login that asks for read permissions. On success, the token goes to
 * fetchUserProfile. Its asynchronous me request parses the reply and starts logout before
 * reporting to the callback. The shared instance from getInstance keeps the latest callback and
 * token, so a second login replaces the callback that pending results will reach. The caller must
 * pass activity results to the same CallbackManager, or none of the SDK callbacks fire.
 */
package com.lanleza.elrincon.auth.facebook;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

import org.json.JSONObject;

public class FacebookAuth {

    /**
     * Replaced on every login call. The success, cancel and error paths read it when they fire,
     * not when they are registered.
     */
    LoginCallback callback;

    private AccessToken accessToken;

    private static FacebookAuth instance;

    /**
     * Creates the shared instance on the first call; later calls return that same object.
     */
    public static FacebookAuth getInstance() {
        if (instance == null) {
            instance = new FacebookAuth();
        }
        return instance;
    }

    public void login(final Context context, CallbackManager callbackManager, LoginCallback callback) {
        this.callback = callback;
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                accessToken = loginResult.getAccessToken();
                fetchUserProfile(accessToken);
            }

            @Override
            public void onCancel() {
                FacebookAuth.this.callback.onCancel();
            }

            @Override
            public void onError(FacebookException exception) {
                FacebookAuth.this.callback.onError(exception.getMessage());
            }
        });
        // The context is cast to Activity, so passing any other kind of Context throws
        // ClassCastException.
        LoginManager.getInstance().logInWithReadPermissions((Activity) context, Arrays.asList("email", "public_profile"));
    }

    private void fetchUserProfile(AccessToken accessToken) {

        GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                try {
                    String name = object.optString("name");
                    String email = object.optString("email");
                    String id = object.optString("id");

                    // logout only starts an asynchronous request here, so the callback below can
                    // run before the session is actually cleared.
                    logout();

                    // First word is used as first name, second as last name (or the first again)
                    String[] nameArray = name.split(" ");
                    // "Ana Lopez Ruiz" gives first "Ana" and last "Lopez"; an empty name splits to
                    // one empty string, so both come out as "". The mobile number is always sent
                    // as "", because the request never asks for it.
                    FacebookAuth.this.callback.onSuccess(
                            nameArray[0],
                            (nameArray.length > 1) ? nameArray[1] : nameArray[0],
                            "",
                            email,
                            id

                    );

                } catch (Exception e) {
                    // If object is null, the first optString call throws, and its message is
                    // reported here.
                    FacebookAuth.this.callback.onError(e.getMessage());
                    e.printStackTrace();
                }

            }
        });
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id, name, email");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * Returns at once when no token is current. logOut runs in the response callback whether the
     * delete succeeded or failed, so the local login is cleared either way.
     */
    public void logout() {
        if (AccessToken.getCurrentAccessToken() == null) {
            return;
        }

        // Revokes the granted permissions, then clears the local login
        GraphRequest graphRequest = new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/permissions/", null, HttpMethod.DELETE, new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                LoginManager.getInstance().logOut();
            }
        });
        graphRequest.executeAsync();
    }
}
