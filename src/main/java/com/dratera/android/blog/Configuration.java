/*
 * Builds the server address for each backend from StaticWrapper.GetEnvType(): 1 selects dev hosts,
 * 2 selects test hosts, and any other value selects the formal hosts. Every address getter passes
 * its result through at(), which moves it onto the "dratera.server" property when that is set and
 * keeps the path. The property is read again on every call, so setting it at runtime affects the
 * next call. GetBackupIPAddress returns a bare host, with the port removed from the override.
 */
package com.dratera.android.blog;

import com.dratera.lib.StaticWrapper;

public class Configuration {

	public static final String HOST_FORMAL = "release.example";
	public static final String HOST_TEST = "203.0.113.10";

	public static final int ENV_TYPE = 2;

	/**
	 * Not final, so it can be switched at runtime.
	 */
	public static boolean ENABLE_LOG = false;

	/**
	 * The one setting that points every address below at another machine: the system property
	 * "dratera.server" ("host:port", e.g. "127.0.0.1:8080"), read on every call. Unset or empty,
	 * the addresses are the ones written here.
	 */
	public static String SERVER() {
		// The "" default maps an unset property to empty, and trim makes a whitespace-only value
		// count as unset too.
		return System.getProperty("dratera.server", "").trim();
	}

	/**
	 * Moves an address onto SERVER(), keeping its path: "http://a.example/capi/" becomes
	 * "http://127.0.0.1:8080/capi/", "www.portal.example/api" becomes "127.0.0.1:8080/api".
	 * Without the setting the address is returned as it is.
	 */
	public static String at(String address) {
		String server = SERVER();
		if (server.isEmpty() || address == null) {
			return address;
		}
		int scheme = address.indexOf("://");
		String rest = scheme >= 0 ? address.substring(scheme + 3) : address;
		int slash = rest.indexOf('/');
		// A host with no slash, such as "api.dev.im.corp.example", has an empty path, so the
		// result is the override host alone.
		String path = slash >= 0 ? rest.substring(slash) : "";
		return (scheme >= 0 ? "http://" : "") + server + path;
	}

	public static String GetIMBackupInfoSvrHost() {
		return at("http://203.0.113.20/api/uc_mlogin/login");
	}

	public static String GetBackupIPAddress() {
		return SERVER().isEmpty() ? "203.0.113.20" : SERVER().replaceFirst(":\\d+$", "");
	}

	public static String GetIMLoginSvrHost() {
		String host = "";
		switch (StaticWrapper.GetEnvType()) {
		case 1:
			host = "http://api.dev.im.corp.example/uc_mlogin/login";
			break;
		case 2:
			host = "http://" + HOST_TEST + "/api/uc_mlogin/login";
			break;
		default:
			host = "http://" + HOST_FORMAL + "/api/uc_mlogin/login";

			break;
		}
		return at(host);
	}

	public static String GetIMOfflineSvrURL() {
		String host = "";
		switch (StaticWrapper.GetEnvType()) {
		case 1:
			host = "http://api.dev.im.corp.example/service";
			break;
		case 2:
			host = "http://" + HOST_TEST + "/api/service";
			break;
		default:
			host = "http://www.portal.example/api/service";
			break;
		}
		return at(host);
	}

	public static String GetIMAPISvrHost() {
		// Unlike most getters, these host values have no scheme, so at() returns a scheme-less
		// "host:port/api" under an override.
		String host = "";
		switch (StaticWrapper.GetEnvType()) {
		case 1:
			host = "api.dev.im.corp.example";
			break;
		case 2:
			host = "api.test.im.corp.example";
			break;
		default:
			host = "www.portal.example/api";

			break;
		}
		return at(host);
	}

	public static String GetIMAPPSvrHost() {
		String host = "";
		switch (StaticWrapper.GetEnvType()) {
		case 1:
			host = "app.dev.im.corp.example";
			break;
		case 2:
			host = "app.test.im.corp.example";
			break;
		default:
			host = "www.portal.example/app";
			break;
		}
		return at(host);
	}

	public static String GetIMTaskUrl() {
		String host = "";
		switch (StaticWrapper.GetEnvType()) {
		case 1:
			host = "http://api.dev.im.corp.example/";
			break;
		case 2:
			host = "http://" + HOST_TEST + "/";
			break;
		default:
			host = "http://" + HOST_FORMAL + "/";
			break;
		}
		return at(host);
	}

	public static String GetCapiUrl() {
		String host = "";
		switch (StaticWrapper.GetEnvType()) {
		case 1:
			host = "http://gapi.dev.im.corp.example/";
			break;
		case 2:
			host = "http://" + HOST_TEST + "/capi/";
			break;
		default:
			host = "http://" + HOST_FORMAL + "/capi/";
			break;
		}
		return at(host);
	}

	public static String GetCapiSafeUrl() {
		String host = "";
		switch (StaticWrapper.GetEnvType()) {
		case 1:
			host = "http://capi.dev.im.corp.example/";
			break;
		case 2:
			host = "http://capi.test.im.corp.example/";
			break;
		default:
			host = "http://www.portal.example/capi/";
			break;
		}
		return at(host);
	}

	public static String GetCapiV1Url() {
		String host = "";
		switch (StaticWrapper.GetEnvType()) {
		case 1:
			host = "http://capi.dev.im.corp.example/";
			break;
		case 2:
			host = "http://capi.test.im.corp.example/";
			break;
		default:
			host = "http://www.portal.example/capi/";
			break;
		}
		return at(host);
	}

	// mapi host url
	public static String GetMApiUrl() {
		String host = "";
		switch (StaticWrapper.GetEnvType()) {
		case 1:
			host = "http://gapi.dev.im.corp.example/";
			break;
		case 2:
			host = "http://" + HOST_TEST + "/gapi/";
			break;
		default:
			host = "http://" + HOST_FORMAL + "/gapi/";
			break;
		}
		return at(host);
	}

	public static String GetApiUrl() {
		String host = "http://203.0.113.10/api/";
		return at(host);
	}

	public static String GetGApiUrl() {
		String host = "";
		switch (StaticWrapper.GetEnvType()) {
		case 1:
			host = "http://gapi.dev.im.corp.example/";
			break;
		case 2:
			host = "http://" + HOST_TEST + "/gapi/";
			break;
		default:
			host = "http://" + HOST_FORMAL + "/gapi/";
			break;
		}
		return at(host);
	}

	/**
	 * With only a default branch, every environment gets the formal share address.
	 */
	public static String GetWXToZHServer() {
		String host = "";

		switch (StaticWrapper.GetEnvType()) {
		default:
			host = "http://" + HOST_FORMAL + "/index.php/index/share/";
			break;
		}
		return at(host);
	}

	/**
	 * Environments 1 and 2 share the same LAN address; in the path part, "index.php?/..." follows
	 * the first slash and so survives at().
	 */
	public static String GetGroupLinkBase() {
		String host = "";
		switch (StaticWrapper.GetEnvType()) {
		case 1:
			host = "http://192.168.2.69:8005/index.php?/weixin/imgroup/";
			break;
		case 2:
			host = "http://192.168.2.69:8005/index.php?/weixin/imgroup/";
			break;
		default:
			host = "http://www.portal.example/index.php?/group_share/index/";
			break;
		}
		return at(host);
	}

	/**
	 * Under an override this https address comes back as plain http on the override host.
	 */
	public static String getGoogleSearchHostUrl() {
		return at("https://ajax.googleapis.com/ajax/services/search/");
	}

	public static String getYouKuHostUrl() {
		return at("https://openapi.youku.com/v2/");
	}
}
