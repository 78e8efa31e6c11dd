/*
 * Declares one public constructor taking a non-null FirebaseApp and two nullable Provider
 * arguments; the class has no fields or other methods.
 */
package f.d.d.y;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.FirebaseApp;
import com.google.firebase.inject.Provider;

import java.util.HashMap;

public class b {

  public b(
      @NonNull final FirebaseApp firebaseApp,
      @Nullable final Provider<f.d.d.l.b.b> transportFactoryProvider,
      @Nullable final Provider<f.d.d.k.b.b> publisherProvider) {
    new HashMap<>();
  }
}
