/*
 * Sends POST requests to one canteen API and turns each reply into LiveData. The endpoints differ
 * only in their api query parameter. Each method builds a Volley StringRequest, adds it to the
 * shared static queue and returns a new MutableLiveData at once. The LiveData stays empty until
 * Volley calls one of the two listeners. Then it holds a Response with the body string and a null
 * error, or a null body and the VolleyError.
 */
package com.zalteVel.ninlbookmymeal.networking;

import android.app.Application;
import android.content.Context;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.zalteVel.ninlbookmymeal.Response;

import java.util.HashMap;
import java.util.Map;

public class Repo {
    /**
     * Static, so all Repo instances share it. It is created lazily by queue() under the class
     * lock.
     */
    private static RequestQueue queue;
    Context context;

    /**
     * The app's one request queue. Volley.newRequestQueue starts dispatcher threads that are never
     * stopped, so every request goes through this queue, built once on the application context.
     */
    public static synchronized RequestQueue queue(Context context) {
        if (queue == null) {
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return queue;
    }

    public Repo(Application application) {
        // Only the application context is kept, so a Repo can outlive any screen without holding
        // it in memory.
        this.context=application.getApplicationContext();
    }

    public LiveData<Response<String>> getCurrentTime(){
        // A new holder is made for every call, so two calls send two requests and each caller sees
        // only its own reply. Volley runs the listeners on the main thread, which is why setValue
        // can be used instead of postValue.
        MutableLiveData<Response<String>> data=new MutableLiveData<>();
        StringRequest request=new StringRequest(StringRequest.Method.POST, "https://canteen.example/bookmymeal/api.php?auth_key=YOUR_AUTH_KEY&api=time", s -> {
            data.setValue(new Response<>(s,null));
        }, error -> {
            data.setValue(new Response<>(null, error));
        });

        queue(context).add(request);
        return data;
    }



    public LiveData<Response<String>> feedback(int qualityOfFood,int cleanness,int boStaff,int overAll,String comment,String userId){
        MutableLiveData<Response<String>> data=new MutableLiveData<>();
        StringRequest request=new StringRequest(StringRequest.Method.POST, "https://canteen.example/bookmymeal/api.php?auth_key=YOUR_AUTH_KEY&api=feedback", s -> {
            data.setValue(new Response<>(s,null));
        }, error -> {
            data.setValue(new Response<>(null, error));
        }){
            // Volley form-encodes this map as the POST body. The ints become decimal text, for
            // example a rating of 4 is sent as "4". The lambda captures the method arguments, so
            // the values are fixed when feedback() is called.
            @Nullable
            @Override
            protected Map<String, String> getParams() {
                Map<String,String> map=new HashMap<>();
                map.put("quality",qualityOfFood+"");
                map.put("cleanness",cleanness+"");
                map.put("staff",boStaff+"");
                map.put("overall",overAll+"");
                map.put("comment",comment);
                map.put("user_id",userId);
                return map;
            }
        };

        queue(context).add(request);
        return data;
    }



    /**
     * Protected, unlike its neighbours. Outside callers in this package use it through
     * CanteenModelView.getLastUpdatedMenu.
     */
    protected LiveData<Response<String>> getLastMenuUpdatedDate() {
        MutableLiveData<Response<String>> data=new MutableLiveData<>();
        StringRequest request=new StringRequest(StringRequest.Method.POST, "https://canteen.example/bookmymeal/api.php?auth_key=YOUR_AUTH_KEY&api=last_date", s -> {
            data.setValue(new Response<>(s,null));

        }, error -> {
            data.setValue(new Response<>(null, error));
        });

        queue(context).add(request);
        return data;
    }

    public LiveData<Response<String>> getCanteenList() {
        MutableLiveData<Response<String>> data=new MutableLiveData<>();
        StringRequest request=new StringRequest(StringRequest.Method.POST, "https://canteen.example/bookmymeal/api.php?auth_key=YOUR_AUTH_KEY&api=canteen_list", s -> {
            data.setValue(new Response<>(s,null));
        }, error -> {
            data.setValue(new Response<>(null, error));
        });

        queue(context).add(request);
        return data;
    }
}
