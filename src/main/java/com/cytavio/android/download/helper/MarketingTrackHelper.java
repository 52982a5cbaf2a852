/*
 * Builds modal dialogs from server-sent marketing actions, one for app start and one for after a
 * download, and reports a tapped button's action to a marketing endpoint. Both dialog methods
 * gather every action's buttons into one list, show only the first action's message, and place the
 * buttons in a single row inside the inflated dialog_view layout. A tapped button with a non-empty
 * action string calls setActionApiMarketing. That call sends the action only when getIdUser finds
 * a logged-in user with stored credentials, and it shows a separate error dialog on a failed
 * request or a negative server reply.
 */
package com.cytavio.android.download.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.cytavio.android.ApplicationStaticValues;
import com.cytavio.android.R;
import com.cytavio.android.authentification.manager.AuthentificationManager;
import com.cytavio.android.authentification.model.AuthentificationCredentials;
import com.cytavio.android.rest.RestClient;
import com.cytavio.android.rest.model.Action;
import com.cytavio.android.rest.model.Button;
import com.cytavio.android.rest.model.MarketingResponse;
import com.cytavio.android.rest.model.OnDownloaded;
import com.cytavio.android.rest.model.OnStart;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MarketingTrackHelper {
	/**
	 * Does nothing when onDownloaded is null or has no actions; getAction() itself must not be
	 * null. The dialog cannot be cancelled, so a button has to close it, and a default "ok" button
	 * is added when the server sends none. Each button dismissal sets
	 * ApplicationStaticValues.IS_SHOW_DIALOG_ON_DOWNLOAD to true.
	 */
	public static void showOnDownloadDialog(Context context, OnDownloaded onDownloaded) {
		if (onDownloaded != null && onDownloaded.getAction().size() > 0) {

			final List<Action> actions = new ArrayList<Action>();
			final List<Button> buttons = new ArrayList<Button>();

			if (onDownloaded.getAction().size() > 0) {
				// Buttons from all actions are merged in order. For example, actions with 2 and 1
				// buttons give three buttons, while the second action's message is never shown.
				for (int i = 0; i < onDownloaded.getAction().size(); i++) {
					Action action = onDownloaded.getAction().get(i);
					actions.add(action);
					if (action.getButton() != null && action.getButton().size() > 0) {
						for (int j = 0; j < action.getButton().size(); j++) {
							buttons.add(action.getButton().get(j));
						}
					}
				}
			}

			final AlertDialog alert = new AlertDialog.Builder(context).create();
			// Index 0 exists because the outer check requires at least one action.
			alert.setMessage(actions.get(0).getMessage());

			alert.setCancelable(false);
			LayoutInflater inflater = LayoutInflater.from(context);
			// The view is inflated with no parent, so the button row's layout params are set in
			// code below.
			View dialogAlert = inflater.inflate(R.layout.dialog_view, null);

			LinearLayout linearLayoutLines = (LinearLayout) dialogAlert.findViewById(R.id.linear_layout_tags);
			linearLayoutLines.setOrientation(LinearLayout.VERTICAL);
			// numLine is fixed at 1, so the loop builds exactly one row container.
			int numLine = 1;

			for (int i = 0; i < numLine; i++) {
				LinearLayout linearLayoutButton = null;
				linearLayoutButton = new LinearLayout(context);
				// With more than two buttons they stack vertically; for example 3 buttons sit one
				// under another, while 1 or 2 sit side by side.
				if (buttons.size() > 2) {
					linearLayoutButton.setOrientation(LinearLayout.VERTICAL);
				} else {
					linearLayoutButton.setOrientation(LinearLayout.HORIZONTAL);
				}
				linearLayoutButton.setGravity(Gravity.CENTER);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				linearLayoutButton.setLayoutParams(params);

				if (buttons.size() == 0) {
					// no button sent by the server: show a default "ok" button
					ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(context,
							android.R.style.DeviceDefault_ButtonBar_AlertDialog);
					// The ContextThemeWrapper applies the platform alert button-bar style, so this
					// button is styled like a dialog button.
					android.widget.Button btn = new android.widget.Button(contextThemeWrapper);
					LinearLayout.LayoutParams parametres = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					btn.setLayoutParams(parametres);
					btn.setText("ok");

					btn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							alert.dismiss();
							ApplicationStaticValues.IS_SHOW_DIALOG_ON_DOWNLOAD = true;
						}
					});
					linearLayoutButton.addView(btn);
				} else {
					for (int j = 0; j < buttons.size(); j++) {

						ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(context,
								android.R.style.DeviceDefault_ButtonBar_AlertDialog);
						android.widget.Button btn = new android.widget.Button(contextThemeWrapper);
						// A final copy of the loop index lets the anonymous listener read the
						// button it belongs to.
						final int k = j;
						LinearLayout.LayoutParams parametres = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						btn.setLayoutParams(parametres);
						btn.setText(buttons.get(j).getText());

						// The themed context is what setActionApiMarketing gets, so any error
						// dialog it shows is built from that wrapper.
						final Context newContext = contextThemeWrapper;
						btn.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								String action = buttons.get(k).getAction();
								// A null or empty action string sends no request; the dialog still
								// closes.
								if (action != null && !action.equalsIgnoreCase("")) {
									setActionApiMarketing(newContext, action);
								}
								alert.dismiss();
								ApplicationStaticValues.IS_SHOW_DIALOG_ON_DOWNLOAD = true;
							}
						});
						linearLayoutButton.addView(btn);
					}
				}
				linearLayoutLines.addView(linearLayoutButton);
			}
			alert.setView(dialogAlert);
			alert.show();
		}
	}

	/**
	 * Same layout as the download dialog, but with no default button, no flag change, and the
	 * dialog stays cancelable when no buttons exist.
	 */
	public static void showOnStartDialog(Context context, OnStart onStart) {
		if (onStart != null && onStart.getAction().size() > 0) {
			final List<Action> actions = new ArrayList<Action>();
			final List<Button> buttons = new ArrayList<Button>();

			if (onStart.getAction().size() > 0) {
				for (int i = 0; i < onStart.getAction().size(); i++) {
					Action action = onStart.getAction().get(i);
					actions.add(action);
					if (action.getButton() != null && action.getButton().size() > 0) {
						for (int j = 0; j < action.getButton().size(); j++) {
							buttons.add(action.getButton().get(j));
						}
					}
				}
			}

			final AlertDialog alert = new AlertDialog.Builder(context).create();
			alert.setMessage(actions.get(0).getMessage());

			// Without a button, back is the only way to close the message.
			alert.setCancelable(buttons.isEmpty());
			LayoutInflater inflater = LayoutInflater.from(context);
			View dialogAlert = inflater.inflate(R.layout.dialog_view, null);

			LinearLayout linearLayoutLines = (LinearLayout) dialogAlert.findViewById(R.id.linear_layout_tags);
			linearLayoutLines.setOrientation(LinearLayout.VERTICAL);
			int numLine = 1;

			for (int i = 0; i < numLine; i++) {
				LinearLayout linearLayoutButton = null;
				linearLayoutButton = new LinearLayout(context);
				if (buttons.size() > 2) {
					linearLayoutButton.setOrientation(LinearLayout.VERTICAL);
				} else {
					linearLayoutButton.setOrientation(LinearLayout.HORIZONTAL);
				}
				linearLayoutButton.setGravity(Gravity.CENTER);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				linearLayoutButton.setLayoutParams(params);

				// With zero buttons the row is still added, just empty.
				for (int j = 0; j < buttons.size(); j++) {

					ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(context,
							android.R.style.DeviceDefault_ButtonBar_AlertDialog);
					android.widget.Button btn = new android.widget.Button(contextThemeWrapper);
					final int k = j;
					LinearLayout.LayoutParams parametres = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					btn.setLayoutParams(parametres);
					btn.setText(buttons.get(j).getText());
					final Context newContext = contextThemeWrapper;
					btn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							String action = buttons.get(k).getAction();
							if (action != null && !action.equalsIgnoreCase("")) {
								setActionApiMarketing(newContext, action);
							}
							alert.dismiss();
						}
					});
					linearLayoutButton.addView(btn);
				}
				linearLayoutLines.addView(linearLayoutButton);
			}
			alert.setView(dialogAlert);
			alert.show();
		}
	}

	/**
	 * Runs asynchronously through a Retrofit callback and returns at once. The device language
	 * code is sent with the action. When getIdUser returns an empty string, nothing is sent and
	 * nothing is shown.
	 */
	public static void setActionApiMarketing(final Context context, String action) {
		String language = Locale.getDefault().getLanguage();
		String idUser = getIdUser(context);
		if (!idUser.equalsIgnoreCase("")) {
			RestClient.getApi(ApplicationStaticValues.ApiVersion.v2, "marketing.php").setMarketingAction(idUser, action, language, new Callback<MarketingResponse>() {

				@Override
				public void success(MarketingResponse marketingResponse, Response response) {
					// A reply whose response flag is false carries a details text, which is shown
					// to the user.
					if (!marketingResponse.isResponse()) {
						showMessageDetailsError(context, marketingResponse.getDetails());
					}
				}

				@Override
				public void failure(RetrofitError error) {
					// Covers network and HTTP errors alike with the connexion_lost string, not the
					// error's own message.
					showMessageDetailsError(context, context.getResources().getString(R.string.connexion_lost));
				}
			});
		}
	}

	/**
	 * The error dialog cannot be cancelled; its ok listener is empty because a positive button
	 * already dismisses an AlertDialog.
	 */
	private static void showMessageDetailsError(final Context context, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(message).setCancelable(false).setPositiveButton(context.getString(R.string.ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {

			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Returns an empty string unless the user is connected and memorized credentials exist;
	 * setActionApiMarketing treats that empty string as "no user".
	 */
	public static String getIdUser(Context context) {
		AuthentificationCredentials authentificationCredentialsFromFile = AuthentificationManager.getInstance().getMemorizedAuthentificationCredentials(context);
		Boolean isLogged = AuthentificationManager.getInstance().isUserConnected(context);
		String idUser = "";
		if (isLogged && (authentificationCredentialsFromFile != null)) {
			idUser = authentificationCredentialsFromFile.getId();
		}

		return idUser;
	}

}
