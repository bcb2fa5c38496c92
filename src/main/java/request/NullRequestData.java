package request;

import androidx.annotation.NonNull;

/** Placeholder request data used when no data is set. */
public final class NullRequestData {

  /**
   * One shared instance; the public constructor can still create separate ones.
   */
  @NonNull
  public static final NullRequestData INSTANCE = new NullRequestData();

  public NullRequestData() {}

  @NonNull
  @Override
  public String toString() {
    return "coil.request.NullRequestData";
  }
}
