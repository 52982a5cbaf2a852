/*
 * Shows an update alert when a local broadcast with the client-update action arrives. The
 * registered receiver passes each ClientUpdateIntent to the listener, which returns the Activity
 * to show the dialog on. If there is no listener, no Activity, or an alert already showing, the
 * intent is kept as pending and replayed on the next setListener call. One shared instance holds
 * the pending intent, the listener and a flag that prevents a second dialog. Callers register the
 * receiver with saveBroadcastReceiver and remove it with unregisterBroadcast.
 */
package com.cytavio.android.mootwinTools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cytavio.android.R;
import com.google.common.base.Preconditions;
import com.motwin.android.broadcast.ClientUpdateIntent;
import com.motwin.android.log.Logger;

public class UpdateRequiredManager
{
   	/**
   	 * Created on the first getInstance call and cleared by destroy, so the next call builds a
   	 * fresh manager with no listener or pending intent.
   	 */
   	private static UpdateRequiredManager INSTANCE=null;
	/**
	 * Update waiting for a listener or Activity; only one is kept, and a newer one overwrites it.
	 */
	private ClientUpdateIntent updateIntent = null;
    /**
     * True while a dialog from this manager is on screen; reset by its buttons, its cancel paths,
     * or by setting a null listener.
     */
    private boolean isAlertShown = false;
	

	private UpdateRequiredListener updateRequiredListener;
			

	public void destroy(){
			INSTANCE = null;
	}
	public static UpdateRequiredManager getInstance(){
		if (INSTANCE == null){
			INSTANCE = new UpdateRequiredManager();
		}
		return INSTANCE;
	}
	
	public interface UpdateRequiredListener{
		/**
		 * Returns the Activity the dialog should use; returning null defers the update as pending.
		 */
		Activity updateRequired(ClientUpdateIntent aIntent);
		
	}


	public void setListener(final UpdateRequiredListener updateRequiredListener){
		this.updateRequiredListener = updateRequiredListener;

		Logger.i("updateRequired", "setListener "+this.updateRequiredListener);

		// Replays a pending update to the new listener. The pending intent is cleared first, so
		// handleUpdateApplication may store it again.
		if (updateIntent != null && this.updateRequiredListener != null){
			ClientUpdateIntent pendingIntent = updateIntent;
			updateIntent = null;
			Activity currentActivity = this.updateRequiredListener.updateRequired(pendingIntent);
			handleUpdateApplication(pendingIntent, currentActivity);
		}
		else if (this.updateRequiredListener == null )
			isAlertShown=false;
		
		
	}
	
	private BroadcastReceiver updateReceiver = new BroadcastReceiver() 
    {
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			 Logger.i("updateRequired", "onReceive updateRequired from Manager");
			Preconditions.checkArgument(intent instanceof ClientUpdateIntent, "Unexpected intent type %s" , intent);
			doAnUpdate((ClientUpdateIntent) intent);
		}
    };


	private void doAnUpdate(ClientUpdateIntent intent){
		Logger.i("updateRequired", "doAnUpdate ");

		
		if (updateRequiredListener!=null)
		{
			Activity currentActivity = updateRequiredListener.updateRequired(intent);
			handleUpdateApplication(intent, currentActivity);
		}
		else 
		{
			updateIntent = intent;
		}
	}

	public void saveBroadcastReceiver(Activity mActivity)
	{
		Logger.i("updateRequired", "saveBroadcastReceiver  "+mActivity);

		// Registered with the application context's local manager, so only in-process broadcasts
		// with this action reach the receiver.
		LocalBroadcastManager.getInstance(mActivity.getApplicationContext()).registerReceiver(updateReceiver, new IntentFilter("com.motwin.android.network.clientchannel.ActionClientUpdate"));

	}

	public void unregisterBroadcast(Activity activity)
	{

		LocalBroadcastManager.getInstance(activity.getApplicationContext()).unregisterReceiver(updateReceiver);

	}

	
	private void handleUpdateApplication(ClientUpdateIntent aIntent, final Activity mActivity)
    {
		Logger.i("updateRequired", "handleUpdateApplication  "+mActivity);

		Preconditions.checkNotNull(aIntent, "aIntent cannot be null");


		// Shows nothing when there is no Activity or a dialog is already up; the intent then
		// becomes the pending one, so an update that arrives while a dialog is shown is kept.
		if(mActivity!=null && isAlertShown==false)
    	{
			final String title = aIntent.getTitle();
			final String content = aIntent.getMessage();
			final String url = aIntent.getUrl();
			final boolean mandatory = aIntent.isMandatory();
					
			AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);

			builder.setTitle(title)
				   .setCancelable(true)
				   .setMessage(content)
				   .setPositiveButton(R.string.button_update,new DialogInterface.OnClickListener() {
					   
					   @Override
					   public void onClick(DialogInterface dialog, int which)
					   {	
						
						   // Opens the intent's URL in whatever app handles ACTION_VIEW, then
						   // closes the Activity and stops listening for further updates.
						   Uri uri = Uri.parse(url);
						   Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						   mActivity.startActivity(intent);
						   dialog.cancel();
						   mActivity.finish();
						   isAlertShown=false;
						unregisterBroadcast(mActivity);

					   }
				   });
				
			
			// A mandatory update has no ignore button, and cancelling the dialog by back or an
			// outside touch closes the Activity.
			if(mandatory==true)	
			{
				builder.setOnCancelListener(new DialogInterface.OnCancelListener() 
			   	{
			   		@Override
			   		public void onCancel(DialogInterface dialog)
			   		{	
			   			mActivity.finish();	
			   			isAlertShown=false;
			   		}
			   	});
			}	
			else
			{
				// In the optional case this button and cancelling by back or an outside touch
				// reset the flag.
				builder.setOnCancelListener(new DialogInterface.OnCancelListener()
				{
					@Override
					public void onCancel(DialogInterface dialog)
					{
						isAlertShown=false;
					}
				});
				builder.setNegativeButton(R.string.button_ignore,new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog,int which) 
					{							
						dialog.cancel();
						isAlertShown=false;
						
					}
				});
			}
				  
			AlertDialog dialog = builder.create();		
			dialog.show();
			// Set after show, and the pending intent is cleared, so the shown update is not
			// replayed by a later setListener.
			isAlertShown=true;
			updateIntent = null;
    	}
    	else
    	{
			updateIntent = aIntent;
		}

    }
    

}
