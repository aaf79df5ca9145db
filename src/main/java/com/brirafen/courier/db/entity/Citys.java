package com.brirafen.courier.db.entity;

import java.util.List;

/**
 * A city of a Province, with its areas (Area is filled from the server's answer, not stored).
 */
public class Citys {

    private String Id;
    private String Name;
    private String ProvinceId;
    private List<Areas> Area;

    public Citys() {
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getProvinceId() {
        return ProvinceId;
    }

    public void setProvinceId(String ProvinceId) {
        this.ProvinceId = ProvinceId;
    }

    public List<Areas> getArea() {
        return Area;
    }
}
