/*
 * Holds three String values, Id, Name and CityId, set all at once by the constructor or one at a
 * time by the setters.
 */
package com.brirafen.courier.db.entity;

public class Areas{

  private String Id;
  private String Name;
  private String CityId;




  public Areas(String Id, String Name, String CityId) {
    this.Id = Id;
    this.Name = Name;
    this.CityId = CityId;
  }




  public Areas() {
  }




  /**
   * CityId is kept as text; nothing here checks that it names an existing city.
   */
  public String getCityId() {
    return this.CityId;
  }




  public void setCityId(String CityId) {
    this.CityId = CityId;
  }




  public String getId() {
    return this.Id;
  }




  public void setId(String Id) {
    this.Id = Id;
  }




  public String getName() {
    return this.Name;
  }




  public void setName(String Name) {
    this.Name = Name;
  }
}
