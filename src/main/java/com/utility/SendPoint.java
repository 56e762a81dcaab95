/*
 * Builds a query string from the shared static app name, version, channel, user id and event name,
 * then sends it as an HTTP GET to TrackUrl on a new background thread for each call. The static
 * fields are read at send time, so values set before a call are the ones sent. The shorter
 * overloads pass 0 for missing parameters, and that 0 is still appended.
 */
package com.utility;

import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;

public class SendPoint {
    public static String AppName="wyfzl_MI";
    public static String Version="1.0.0";
    public static String Channel="Android";
    public static String UserId="";

    public static String TrackUrl="https://events.example/error";
    public static  void SendMsg(String evt)
    {
        SendMsg(evt,0,0);
    }

    public static  void SendMsg(String evt, Number par1)
    {
        SendMsg(evt,par1,0);
    }

    /**
     * Only an explicit null skips a parameter, e.g. SendMsg("x", 3, null) ends the query with
     * &evt=x&par1=3.
     */
    public static void SendMsg(String evt, Number par1, Number par2)
    {
        String mdata="app="+ AppName;
        mdata+="&ver="+ Version;
        mdata+="&channel="+ Channel;
        mdata+="&uid="+UserId;
        mdata+="&evt="+evt;
        if(par1!=null)
        {
            mdata+="&par1="+par1.toString();
        }
        if(par2 !=null)
        {
            mdata+="&par2="+par2.toString();
        }


        sendHttpGet(TrackUrl,mdata);
    }
    static void sendHttpGet(final String url, final String message) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String downurl= url+"?"+message ;
                    Log.i("SendPoint", "SDK LOG Info 0"+downurl);
                    HttpURLConnection connection = (HttpURLConnection) new URL(downurl).openConnection();
                    connection.setDoOutput(false);
                    connection.setDoInput(true);
                    connection.setConnectTimeout(5000);
                    connection.setRequestMethod("GET");
                    connection.connect();
                    Log.i("SendPoint", "SDK LOG Info 1"+downurl);
                    // Asking for the response code makes the request complete. The body is never
                    // read, and any failure is only logged.
                    connection.getResponseCode();
                    connection.disconnect();
                } catch (Exception e) {
                    Log.i("", "SDK LOG Info"+e);
                    e.printStackTrace();
                }
            }
        }).start();
    }

}
