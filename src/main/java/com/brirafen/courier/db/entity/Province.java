package com.brirafen.courier.db.entity;

import com.brirafen.courier.greendao.CitysDao;
import com.brirafen.courier.greendao.ProvinceDao;
import com.brirafen.courier.greendao.DaoSession;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Both daoSession and myDao are transient, so a deserialized Province comes back detached. delete,
 * refresh, update and a first getCity then throw until __setDaoSession is called.
 */
public class Province{

  private String Id;
  private String Name;

  private List<Citys> City;
  /** Used to resolve relations */
  private transient DaoSession daoSession;
  /** Used for active entity operations. */
  private transient ProvinceDao myDao;




  public Province(String Id, String Name) {
    this.Id = Id;
    this.Name = Name;
  }




  public Province() {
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




  /**
   * To-many relationship, resolved on first access (and after reset).
   * Changes to to-many relations are not persisted, make changes to the target entity.
   */
  public List<Citys> getCity() {
    // The list is loaded once and cached. A Province detached after loading still returns the
    // cached list without touching the session.
    if (City == null) {
      final DaoSession daoSession = this.daoSession;
      if (daoSession == null) {
        throw new DaoException("Entity is detached from DAO context");
      }
      CitysDao targetDao = daoSession.getCitysDao();
      // The query runs outside the lock, so two threads can both query. The second check keeps the
      // first stored list and drops the other result.
      List<Citys> CityNew = targetDao._queryProvince_City(Id);
      synchronized (this) {
        if (City == null) {
          City = CityNew;
        }
      }
    }
    // Rows added or removed in the database later are not seen here until resetCity clears the
    // cache.
    return City;
  }




  /** Resets a to-many relationship, making the next get call to query for a fresh result. */
  public synchronized void resetCity() {
    // Synchronized on the same monitor as the assignment in getCity, so a reset cannot interleave
    // with a store.
    City = null;
  }




  /**
   * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
   * Entity must attached to an entity context.
   */
  public void delete() {
    // Only myDao is checked here. It is set from the same session as daoSession, so both are null
    // together or set together.
    if (myDao == null) {
      throw new DaoException("Entity is detached from DAO context");
    }
    myDao.delete(this);
  }




  /**
   * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
   * Entity must attached to an entity context.
   */
  public void refresh() {
    if (myDao == null) {
      throw new DaoException("Entity is detached from DAO context");
    }
    myDao.refresh(this);
  }




  /**
   * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
   * Entity must attached to an entity context.
   */
  public void update() {
    if (myDao == null) {
      throw new DaoException("Entity is detached from DAO context");
    }
    myDao.update(this);
  }




  /** called by internal mechanisms, do not call yourself. */
  public void __setDaoSession(DaoSession daoSession) {
    this.daoSession = daoSession;
    // Passing null detaches the entity: myDao becomes null, and the delete, refresh and update
    // methods then throw DaoException.
    myDao = daoSession != null ? daoSession.getProvinceDao() : null;
  }
}
