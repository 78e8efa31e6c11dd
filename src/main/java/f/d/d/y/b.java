package f.d.d.y;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import f.d.d.g_2;

import java.util.HashMap;

public class b {

  /**
   * The app must be non-null; both providers are annotated nullable and may be absent.
   */
  public b(
      @NonNull final g_2 firebaseApp,
      @Nullable final f.d.d.t.b<f.d.d.l.b.b> transportFactoryProvider,
      @Nullable final f.d.d.t.b<f.d.d.k.b.b> publisherProvider) {
    new HashMap<>();
  }
}
