/*
 * Opens the "JumpVPNPreference" shared preferences in private mode once at construction and
 * exposes both the store and one editor.
 */
package app.servers;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {

  public  SharedPreferences preferences;
  public  SharedPreferences.Editor editor;

  public PreferenceStore(Context context){
    preferences = context.getSharedPreferences("JumpVPNPreference",Context.MODE_PRIVATE);
    editor = preferences.edit();

  }
}
