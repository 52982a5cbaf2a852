/*
 * Persists two Long values under the keys "timestamp" and "nexttimestamp" in the private "ReqPref"
 * preferences file, with one getter and one setter per key.
 */
package com.dallevex.MPMhikesPresentation.utils

import android.content.Context
import android.content.SharedPreferences

class RequestUtilsManger (cntx: Context){




        // Shared preferences file name
        private val PREF_NAME = "ReqPref"

        private var prefs: SharedPreferences? = null
        var editor: SharedPreferences.Editor? = null
        var PRIVATE_MODE = 0
        init{
            prefs = cntx.getSharedPreferences(PREF_NAME, PRIVATE_MODE)
            editor = prefs!!.edit()

        }



        fun settimeofRequest( timestamp:Long){
            // commit() writes synchronously before returning, so a getter called right after sees
            // the new value; the returned success flag is ignored.
            editor!!.putLong("timestamp", timestamp).commit();
        }

        fun gettimeOfLastRequest():Long{
            // Returns 0 when the key was never written.
            var token= prefs!!.getLong("timestamp",0)
            return token

        }
    fun setNextTimeToSendRequestTime( timestamp:Long){
        editor!!.putLong("nexttimestamp", timestamp).commit();
    }

    fun gettimeofNextResquet():Long{
        var token= prefs!!.getLong("nexttimestamp",0)
        return token

    }







}
