/*
 * Mutable bean for one mic seat, filled entirely through setters. The seat id and type are
 * strings, and every field, including the attached EvenWheatBean, stays null until something sets
 * it.
 */
package com.melnodex.peiwan.modle;

/**
 * 一个麦位：id、状态（type）；主持位带着主持人
 */
public class WheatTypeBean {
    private String wheat_id;
    private String type;
    private EvenWheatBean evenWheatBean;

    public String getWheat_id() { return wheat_id; }
    public void setWheat_id(String wheat_id) { this.wheat_id = wheat_id; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public EvenWheatBean getEvenWheatBean() { return evenWheatBean; }
    public void setEvenWheatBean(EvenWheatBean evenWheatBean) { this.evenWheatBean = evenWheatBean; }
}
