package com.symevan;

import app.device5.CommandSender;

import com.symevan.emv.Apdu_Resp;
import com.symevan.emv.Apdu_Send;
import com.symevan.emv.EMVHandler;

/**
 * Carries the kernel's APDUs to the card while a transaction runs: each command the kernel hands
 * out goes to the reader's IC slot, and the card's answer goes back to the kernel. A failed
 * exchange ends the transaction.
 */
public final class EmvPollTask implements Runnable {
    public final EMVHandler handler;

    public EmvPollTask(EMVHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        while (EMVHandler.getRunning(handler) && !EMVHandler.getCancelled(handler)) {
            Apdu_Send send = EMVHandler.fetchApduCommand(handler);
            if (send == null || send.command == null || send.command.isEmpty()) {
                try {
                    Thread.sleep(10L);
                } catch (InterruptedException e) {
                    return;
                }
                continue;
            }
            EMVHandler.setApduPending(handler, true);
            String apdu = send.command.replaceAll(" ", "");
            String reply = handler.queryWithRetry(CommandSender.toHexByte(apdu.length() / 2 + 2) + ReaderCommands.HEAD_APDU
                    + apdu.replaceAll("..", "$0 ").trim());
            if (!EMVHandler.checkResponse(handler, reply)) {
                EMVHandler.setApduPending(handler, false);
                EMVHandler.finishTransaction(handler);
                return;
            }
            Apdu_Resp resp = new Apdu_Resp();
            resp.response = reply.replaceAll(" ", "");
            EMVHandler.deliverApduResult(handler, resp);
            EMVHandler.setApduPending(handler, false);
        }
    }
}
