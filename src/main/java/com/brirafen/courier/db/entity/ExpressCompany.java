/*
 * Stores one express company: strings for name, id, logo, colour and letters, a float send fee, an
 * int category and six boolean flags. isFaceSheet and IsDocking each have two getters and two
 * setters that touch the same field, so those names can be used interchangeably. The other four
 * flags are not constructor parameters.
 */
package com.brirafen.courier.db.entity;

/**
 * <p>
 * 快递公司
 */
public class ExpressCompany{
    private Long id;
    private String ExpressName;
    private String ExpressId;
    private float SendFee;
    private String LogoUrl;
    private String BackgroudColor;
    private int Category;
    private String letters;
    private boolean isFaceSheet;
    private boolean IsDocking;
    /**
     * IsBelong and IsEnable, like isSelect and isEdit, are not constructor parameters, so they
     * stay false until their setters run.
     */
    private boolean IsBelong = false;
    private boolean IsEnable = false;

    /**
     * 是否在面单模块 选中
     */
    private boolean isSelect = false;

    /**
     * 是否在面单模块 编辑
     */
    private boolean isEdit = false;

    /**
     * The parameter order differs from the field order: letters follows BackgroudColor and
     * Category comes last. Positional calls must follow this list, not the field declarations.
     */
    public ExpressCompany(Long id, String ExpressName, String ExpressId,
            float SendFee, String LogoUrl, String BackgroudColor, String letters,
            boolean isFaceSheet, boolean IsDocking, int Category) {
        this.id = id;
        this.ExpressName = ExpressName;
        this.ExpressId = ExpressId;
        this.SendFee = SendFee;
        this.LogoUrl = LogoUrl;
        this.BackgroudColor = BackgroudColor;
        this.letters = letters;
        this.isFaceSheet = isFaceSheet;
        this.IsDocking = IsDocking;
        this.Category = Category;
    }

    /**
     * The no-arg form leaves id and every String null, SendFee and Category at 0, and every flag
     * false.
     */
    public ExpressCompany() {
    }

    /**
     * id is a boxed Long and can be null, for example after the no-arg constructor. Unboxing a
     * null id to long throws NullPointerException.
     */
    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getExpressName() {
        return this.ExpressName;
    }

    public void setExpressName(String ExpressName) {
        this.ExpressName = ExpressName;
    }

    public String getExpressId() {
        return this.ExpressId;
    }

    public void setExpressId(String ExpressId) {
        this.ExpressId = ExpressId;
    }

    public float getSendFee() {
        return this.SendFee;
    }

    public void setSendFee(float SendFee) {
        this.SendFee = SendFee;
    }

    public String getLogoUrl() {
        return this.LogoUrl;
    }

    public void setLogoUrl(String LogoUrl) {
        this.LogoUrl = LogoUrl;
    }

    public String getBackgroudColor() {
        return this.BackgroudColor;
    }

    public void setBackgroudColor(String BackgroudColor) {
        this.BackgroudColor = BackgroudColor;
    }

    public int getCategory() {
        return this.Category;
    }

    public void setCategory(int Category) {
        this.Category = Category;
    }

    /**
     * Reads the same field as isFaceSheet(); setIsFaceSheet and setFaceSheet both write that
     * field.
     */
    public boolean getIsFaceSheet() {
        return this.isFaceSheet;
    }

    public void setIsFaceSheet(boolean isFaceSheet) {
        this.isFaceSheet = isFaceSheet;
    }

    /**
     * Reads the same field as isDocking(); setIsDocking and setDocking both write that field.
     */
    public boolean getIsDocking() {
        return this.IsDocking;
    }

    public void setIsDocking(boolean IsDocking) {
        this.IsDocking = IsDocking;
    }

    public String getLetters() {
        return this.letters;
    }

    public void setLetters(String letters) {
        this.letters = letters;
    }

    public boolean isDocking() {
        return IsDocking;
    }

    public boolean isFaceSheet() {
        return isFaceSheet;
    }

    /**
     * isSelect has no link to isEdit; setting one leaves the other unchanged.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setFaceSheet(boolean faceSheet) {
        isFaceSheet = faceSheet;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public void setDocking(boolean docking) {
        IsDocking = docking;
    }

    /**
     * IsBelong stays false unless setBelong is called, because no constructor assigns it.
     */
    public boolean isBelong() {
        return IsBelong;
    }

    public void setBelong(boolean belong) {
        IsBelong = belong;
    }

    public boolean isEnable() {
        return IsEnable;
    }

    public void setEnable(boolean enable) {
        IsEnable = enable;
    }

}
