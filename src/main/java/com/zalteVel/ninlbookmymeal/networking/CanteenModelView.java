/*
 * Exposes the canteen network calls to the UI as a ViewModel that passes each call straight to one
 * Repo. Each method returns the LiveData that Repo creates, so every call starts a new request and
 * observers get one Response holding either the text or the error.
 */
package com.zalteVel.ninlbookmymeal.networking;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.zalteVel.ninlbookmymeal.Response;

public class CanteenModelView extends AndroidViewModel {
    private final Repo repo;

    public CanteenModelView(@NonNull Application application) {
        super(application);
        // The Repo is built from the Application, so it keeps no Activity alive after a
        // configuration change.
        repo = new Repo(application);
    }

    public LiveData<Response<String>> getCurrentTime() {
        return repo.getCurrentTime();
    }

    public LiveData<Response<String>> feedback(int qualityOfFood, int cleanness, int boStaff, int overAll, String comment, String userId) {
        return repo.feedback(qualityOfFood, cleanness, boStaff, overAll, comment, userId);
    }

    /**
     * The name differs from the Repo method it calls. That method is protected, and this class can
     * reach it only because both are in the same package.
     */
    public LiveData<Response<String>> getLastUpdatedMenu() {
        return repo.getLastMenuUpdatedDate();
    }

    public LiveData<Response<String>> getCanteenList() {
        return repo.getCanteenList();
    }
}
