/*
 * Countdown that drives MainFragment's progress display. Each tick writes the elapsed percentage
 * to owner.counter and swaps the status view for the progress views. Finishing stops the VPN and
 * raises AppFlags.timerFinished.
 */
package app.vpn.main;

import android.os.CountDownTimer;
import android.view.View;

import app.servers.AppFlags;

public class ProgressCountDownTimer extends CountDownTimer {
  public final MainFragment owner;
  public final int totalMillis;

 public ProgressCountDownTimer(
          MainFragment owner, long millisecondsInFuture, long countDownInterval, int totalMillis) {
    super(millisecondsInFuture, countDownInterval);
    this.owner = owner;
    this.totalMillis = totalMillis;
  }

  @Override
  public void onTick(long millisUntilFinished) {
    // Elapsed share of the countdown, in percent
    owner.counter = (int) ((float) (totalMillis - millisUntilFinished) / totalMillis * 100.0);
    owner.binding.statusView.setVisibility(View.GONE);
    owner.binding.tvProgress.setVisibility(View.VISIBLE);
    owner.binding.progressBar.setVisibility(View.VISIBLE);
    owner.binding.tvProgress.setText(owner.counter + "%");
    owner.binding.progressBar.setProgress(owner.counter);
  }

  @Override
  public void onFinish() {
    owner.stopVpn();
    AppFlags.timerFinished = true;
  }
}
