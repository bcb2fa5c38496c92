/*
 * Receives card-search events for one CardService and ends the search on the first result. On an
 * error or a detection it restores the service's saved RF register values, unregisters itself from
 * the reader and reports to the service's CardCallback. Info events are only logged.
 */
package app.jsbridge;

import app.pboc.log.SdkLogger;

import app.i18n.BilingualText;

import pos.card.service.PosCardListener2;
import pos.card.service.PosCardManager;

public class CardDetectListener implements PosCardListener2 {
	public final CardService owner;

	public CardDetectListener(CardService owner) {
		this.owner = owner;
	}

	@Override
	public void onError(PosCardManager posCardManager, int i, int j) {
		owner.setRfRegisters(CardService.getRfRegisterA(owner), CardService.getRfRegisterB(owner));
		SdkLogger.logInfo(getClass(), "onError =  " + i + " " + j);
		CardService.getReader(owner).unregisterListener(CardService.getCardListener(owner));
		// An error code of 1 is reported as a find-card timeout, and any other code as a general
		// find-card error; the same code is passed through in both cases.
		if (i == 1) {
			CardService.getListener(owner).onError(i, BilingualText.getInstance().text("寻卡超时", "Find card timeout"));
			return;
		} else {
			CardService.getListener(owner).onError(i, BilingualText.getInstance().text("寻卡出错", "Find card error"));
			return;
		}
	}

	@Override
	public void onInfo(PosCardManager posCardManager, int i, int j) {
		SdkLogger.logInfo(getClass(), "onInfo =  " + i + " " + j);
	}

	@Override
	public void onCardDetected(PosCardManager posCardManager, int i) {
		owner.setRfRegisters(CardService.getRfRegisterA(owner), CardService.getRfRegisterB(owner));
		SdkLogger.logInfo(getClass(), "onCardDetected =  " + i);
		CardService.getReader(owner).unregisterListener(CardService.getCardListener(owner));
		SdkLogger.logInfo(getClass(), "返回寻卡结果");
		CardService.getListener(owner).onSuccess(i);
	}
}
