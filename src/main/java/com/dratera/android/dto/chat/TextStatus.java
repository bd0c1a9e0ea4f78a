/*
 * Send states for ZHMesData.textStatus, which defaults to FINISH.
 */
package com.dratera.android.dto.chat;

public interface TextStatus {

	int ERROR = 50;

	int SENDING = 10;

	int FINISH = 100;

}
