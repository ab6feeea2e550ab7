/*
 * Response that carries a ticket string, which is null until setTicket stores one.
 */
package com.bytedance.sdk.account.api.call;

public class TicketResponse extends BaseResponse2 {
    private String ticket = null;

    public TicketResponse(boolean suc, int errCode) {
        super(suc, errCode);
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }
}
