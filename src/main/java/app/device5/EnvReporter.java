/*
 * Collects device identity once at construction and, on request, posts it together with readings
 * from the swipe handler to a fixed HTTPS path on a configurable host. sendEnv and sendEnvForMode
 * each build an ordered list of form fields that starts with type=senv, and pass it to postParams,
 * which makes the network call and swallows any failure. buildStatusString packs the same values
 * into one comma-separated string, which is sent as the status field. The setters change the
 * device fields and target, and a change made before a send affects what that send reports.
 */
package app.device5;

import android.content.Context;

import com.symevan.SwipeHandler;

import app.util.DeviceInfo;
import app.util.HttpPoster;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class EnvReporter {
	/**
	 * Target host for postParams; a null or empty value turns every send into a no-op that returns
	 * null.
	 */
	public String host = "203.0.113.10";
	public int port = 443;
	public String mobileId = null;
	public String model = null;
	public String manufacturer = null;
	public String releaseVersion = null;
	
	public SwipeHandler swipeHandler;
	
	/**
	 * The four device fields are read only here, so later values come only through the setters.
	 */
	public EnvReporter(final Context context, final SwipeHandler swipeHandler) {
		mobileId =  DeviceInfo.getMobileId(context);
		model = DeviceInfo.getModel();
		manufacturer = DeviceInfo.getManufacturer();
		releaseVersion = DeviceInfo.getReleaseVersion();
		this.swipeHandler = swipeHandler;
	}
	
	/**
	 * Returns the reply from HttpPoster.post, or null when the host is unset or the post throws;
	 * the send methods in this class ignore the result.
	 */
	public final String postParams(List<NameValuePair> params) {
		String s = null;
		try {
 			if (host != null && !"".equals(host)) {
				s = HttpPoster.post("https", host, port, "/pay/common/envapi.jsp", params);
			}
		} catch (Exception ignored) {
		}
		return s;
	}
	
	public final void sendEnv() {
		// Posts only when the handler is ready or a device is detected; when both are false
		// nothing is sent.
		if (!swipeHandler.isReady() && !swipeHandler.isDetected()) {
			return;
		}

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("type", "senv"));
		BasicNameValuePair b = null;
		b = new BasicNameValuePair("mobileId", mobileId);
		params.add(b);
		b = new BasicNameValuePair("model", model);
		params.add(b);
		b = new BasicNameValuePair("manufacturer", manufacturer);
		params.add(b);
		b = new BasicNameValuePair("releaseVersion", releaseVersion);
		params.add(b);
		// status repeats the fields above in one string, so the server receives both forms.
		b = new BasicNameValuePair("status", this.buildStatusString());
		params.add(b);
		b = new BasicNameValuePair("powerFreq", Integer.toString(swipeHandler.getFrequency()));
		params.add(b);
		b = new BasicNameValuePair("powerChannel", Integer.toString(swipeHandler.getSource()));
		params.add(b);
		b = new BasicNameValuePair("defaultSignal", Short.toString(swipeHandler.getLevelLow()));
		params.add(b);
		b = new BasicNameValuePair("otherSignal", Short.toString(swipeHandler.getLevelHigh()));
		params.add(b);
		b = new BasicNameValuePair("sampleRate", Integer.toString(swipeHandler.getSampleRate()));
		params.add(b);

		postParams(params);
	}
	
	/**
	 * Mode 2 is sent even when the handler is neither ready nor detected; it prefixes a dot to
	 * model and manufacturer and reports every signal field as 0. Any other mode uses the same
	 * guard as sendEnv.
	 */
	public final void sendEnvForMode(int mode) {
		if (!swipeHandler.isReady() && !swipeHandler.isDetected() && mode != 2) {
			return;
		}

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("type", "senv"));
		BasicNameValuePair b = null;
		b = new BasicNameValuePair("mobileId", mobileId);
		params.add(b);
		if (mode == 2) {
			b = new BasicNameValuePair("model", "." + model);
			params.add(b);
			b = new BasicNameValuePair("manufacturer", "." + manufacturer);
			params.add(b);
			// For a releaseVersion of "9" this sends "9(BLE)".
			b = new BasicNameValuePair("releaseVersion", releaseVersion + "(BLE)");
			params.add(b);
		} else {
			b = new BasicNameValuePair("model", model);
			params.add(b);
			b = new BasicNameValuePair("manufacturer", manufacturer);
			params.add(b);
			// The suffix separates ready from detected-only, e.g. "9(R/W)" versus "9(R)".
			if (swipeHandler.isReady()) {
				b = new BasicNameValuePair("releaseVersion", releaseVersion + "(R/W)");
				params.add(b);
			} else {
				b = new BasicNameValuePair("releaseVersion", releaseVersion + "(R)");
				params.add(b);
			}
		}
		// status still reads the live handler values in mode 2, so it can differ from the zeroed
		// fields below.
		b = new BasicNameValuePair("status", this.buildStatusString());
		params.add(b);
		if (mode == 2) {
			b = new BasicNameValuePair("powerFreq", Integer.toString(0));
			params.add(b);
			b = new BasicNameValuePair("powerChannel", Integer.toString(0));
			params.add(b);
			b = new BasicNameValuePair("defaultSignal", Short.toString((short)0));
			params.add(b);
			b = new BasicNameValuePair("otherSignal", Short.toString((short)0));
			params.add(b);
			b = new BasicNameValuePair("sampleRate", Integer.toString(0));
			params.add(b);
		} else {
			b = new BasicNameValuePair("powerFreq", Integer.toString(swipeHandler.getFrequency()));
			params.add(b);
			b = new BasicNameValuePair("powerChannel", Integer.toString(swipeHandler.getSource()));
			params.add(b);
			b = new BasicNameValuePair("defaultSignal", Short.toString(swipeHandler.getLevelLow()));
			params.add(b);
			b = new BasicNameValuePair("otherSignal", Short.toString(swipeHandler.getLevelHigh()));
			params.add(b);
			b = new BasicNameValuePair("sampleRate", Integer.toString(swipeHandler.getSampleRate()));
			params.add(b);
		}
		
		postParams(params);
	}
	
	public final String getHost() {
		return host;
	}
	
	public final String getManufacturer() {
		return manufacturer;
	}
	
	public final String getMobileId() {
		return mobileId;
	}
	
	public final String getModel() {
		return model;
	}
	
	public final int getPort() {
		return port;
	}
	
	public final String getReleaseVersion() {
		return releaseVersion;
	}
	
	/**
	 * Field order is model, manufacturer, release, frequency, source, low, high, sampleRate and
	 * detected; low and high are 0 unless the handler is ready, and the last field is 1 or 0.
	 * Example: a ready, detected handler on an "X", "Y", "9" device with frequency 50, source 1,
	 * levels 3 and 7 and rate 44100 gives "X,Y,9,50,1,3,7,44100,1". A null device field appears as
	 * the text null.
	 */
	public final String buildStatusString() {
		StringBuffer sb = new StringBuffer();
		sb.append(this.getModel());
		sb.append(",");
		sb.append(this.getManufacturer());
		sb.append(",");
		sb.append(this.getReleaseVersion());
		sb.append(",");
		sb.append(swipeHandler.getFrequency());
		sb.append(",");
		sb.append(swipeHandler.getSource());
		if (swipeHandler.isReady()) {
			sb.append(",");
			sb.append(swipeHandler.getLevelLow());
			sb.append(",");
			sb.append(swipeHandler.getLevelHigh());
		} else {
			sb.append(",");
			sb.append(0);
			sb.append(",");
			sb.append(0);
		}
		sb.append(",");
		sb.append(swipeHandler.getSampleRate());
		if (swipeHandler.isDetected()) {
			sb.append(",");
			sb.append("1");
		} else {
			sb.append(",");
			sb.append("0");
		}
		
		return sb.toString();
	}
	
	public final void setHost(String host) {
		this.host = host;
	}
	
	public final void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}
	
	public final void setMobileId(String mobileId) {
		this.mobileId = mobileId;
	}
	
	public final void setModel(String model) {
		this.model = model;
	}
	
	public final void setPort(int port) {
		this.port = port;
	}
	
	public final void setReleaseVersion(String releaseVersion) {
		this.releaseVersion = releaseVersion;
	}
}
