package app.servers;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {

  public  SharedPreferences sharedPreferences;
  public  SharedPreferences.Editor editor;

  public PreferenceStore(Context context){
    // The editor is created once and shared; edits persist only after commit or apply.
    sharedPreferences = context.getSharedPreferences("JumpVPNPreference",Context.MODE_PRIVATE);
    editor = sharedPreferences.edit();

  }
}
