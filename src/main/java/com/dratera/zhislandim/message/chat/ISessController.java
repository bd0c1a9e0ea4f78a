/*
 * Declares the callbacks a chat input area calls on its controller: sending text or audio,
 * starting a recording, inviting members, and tapping a large emotion.
 */
package com.dratera.zhislandim.message.chat;

import android.view.View;

public interface ISessController {


	public abstract void onSend(String text);

	public abstract void onSendAudio(String audioPath, int audioLength);

	public abstract void onStartRecordAudio();

	public abstract void onInviteMemeberClicked();

	public abstract void OnBigEmotionClick(View view);

}
