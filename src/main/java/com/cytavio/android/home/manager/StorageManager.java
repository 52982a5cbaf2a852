/*
 * Stores app data on disk through RxPaper and reads it back into in-memory lists. Each kind of
 * data has a setter and a getter. The setter writes under a fixed book and key, or, for hike
 * groups, under a given language code, runs on the io scheduler and only logs the outcome. The
 * getter clears the matching list field, subscribes to a read of the same book and key, appends
 * what onNext delivers, and returns that list. Each getter returns the same list object on every
 * call, so a later call clears what an earlier caller still holds.
 */
package com.cytavio.android.home.manager;

import android.content.Context;
import android.util.Log;

import com.cytavio.android.rest.model.CriterialApiResponse;
import com.dallevex.MPMhikesPresentation.requests.entityDetails.EntityDetailsResponse;
import com.cytavio.android.rest.model.HikeTypeListApiResponse;
import com.cytavio.android.rest.model.Language;
import com.cytavio.android.rest.model.PartnerTypes;
import com.cytavio.android.rxpaper.RxPaper;
import com.cytavio.android.tracks.manager.TracksManager;
import com.dallevex.MPMhikesPresentation.requests.carousel.model.HikeGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class StorageManager {

  private static final String TAG = StorageManager.class.getSimpleName();

  /**
   * Set by the first getInstance call and reused after that, so Context arguments of later calls
   * are ignored.
   */
  private static StorageManager INSTANCE;

  private Context context;

  /**
   * Passed to the read and reassigned in its onNext; stays null until some read has delivered a
   * value.
   */
  private EntityDetailsResponse details = null;

  /**
   * Each list below is the single object its getter clears, refills and returns; it is never
   * replaced, only emptied and appended to.
   */
  private List<PartnerTypes> partnerTypesList = new ArrayList<>();
  private List<HikeGroup> groupOfHikes = new ArrayList<>();
  private List<HikeTypeListApiResponse> typeListApiResponses = new ArrayList<>();
  private List<CriterialApiResponse> criterialApiResponseList = new ArrayList<>();
  private List<Language> languageList = new ArrayList<>();
  private List<String> listCountries = new ArrayList<>();


  /**
   * A public constructor, so instances made directly bypass getInstance and have lists of their
   * own.
   */
  public StorageManager(Context context) {
    this.context = context;
  }

  public static StorageManager getInstance(Context context) {
    if (INSTANCE == null) {
      INSTANCE = new StorageManager(context);
    }
    return INSTANCE;
  }


  public void setEntityDetailsInCache(final EntityDetailsResponse details) {
    // Subscribing and observing on io makes the call return at once; a failed write reaches only
    // onError, which logs it and does not rethrow, so callers never learn of the failure.
    RxPaper.book("RxPaperEntityDetails")
            .write("EntityDetails", details)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(new Subscriber<EntityDetailsResponse>() {
              @Override
              public void onCompleted() {
                Log.e("onCompleted", "");
              }

              @Override
              public void onError(Throwable throwable) {
                Log.e("onError", "" + throwable.getMessage());
              }

              @Override
              public void onNext(EntityDetailsResponse entityDetails) {
                Log.e("onNext", " EntityDetails  success Inserted " + entityDetails.toString());
              }
            });
  }

  public EntityDetailsResponse getEntityDetailsFromCache() {
    // No scheduler is set for this read, and the method returns whatever details holds when
    // subscribe returns, which can be null or the value from an earlier call.
    RxPaper.book("RxPaperEntityDetails").read("EntityDetails", details).subscribe(new Subscriber<EntityDetailsResponse>() {
      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable throwable) {
        Log.e("onError", "" + throwable.getMessage());
      }

      @Override
      public void onNext(EntityDetailsResponse entityDetails) {
        Log.e("onNext ", "EntityDetails success ====>  " + entityDetails.toString());
        details = entityDetails;
      }
    });
    // Returns the field and not a local, so every caller gets the value most recently assigned by
    // any read.
    return details;
  }

  // Partener type
  public void setPartenerTypesListInCache(final ArrayList<PartnerTypes> types) {
    RxPaper.book("RxPaperPartenerTypesList")
            .write("PartenerTypesList", types)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(new Subscriber<ArrayList<PartnerTypes>>() {
              @Override
              public void onCompleted() {
                Log.e("onCompleted", "");
              }

              @Override
              public void onError(Throwable throwable) {
                Log.e("onError", "" + throwable.getMessage());
              }

              @Override
              public void onNext(ArrayList<PartnerTypes> entityDetails) {
                Log.e("onNext success!!! ", " PartnerTypes success Inserted " + entityDetails.size());
              }
            });
  }

  public List<PartnerTypes> getPartenerTypesListFromCache() {
    // Cleared first so that entries from an earlier call are not duplicated when the new read
    // appends its list.
    partnerTypesList.clear();
    RxPaper.book("RxPaperPartenerTypesList").read("PartenerTypesList", partnerTypesList).subscribe(new Subscriber<List<PartnerTypes>>() {
      @Override
      public void onCompleted() {
        Log.e("onCompleted", " PartenerType ");
      }

      @Override
      public void onError(Throwable e) {
        Log.e("onError", " PartenerType " + e.getMessage());
      }

      @Override
      public void onNext(List<PartnerTypes> partnerTypes) {
        Log.e("onNext ", " PartenerType success ===> " + partnerTypes.size());
        partnerTypesList.addAll(partnerTypes);
        // After each delivered list, the filled field is also passed to TracksManager.
        TracksManager.getInstance().setListPartnerType(partnerTypesList);
      }
    });
    return partnerTypesList;
  }
// Group Of Hikes
public void setHikeGroupInCache(final List<HikeGroup> typeList, String lang) {
    // The language code passed in is the key, so each language keeps its own group list in the
    // same book.
    RxPaper.book("RxPaperHikeGroup")
        .write(lang, typeList)
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .subscribe(new Subscriber<List<HikeGroup>>() {
          @Override public void onCompleted() {
            Log.e("onCompleted", "groupOfHikes ");
          }

          @Override public void onError(Throwable throwable) {
            Log.e("onError", " groupOfHikes " + throwable.getMessage());
          }

          @Override public void onNext(List<HikeGroup> hikeGroups) {
            Log.e("onNext success!!! ", "groupOfHikes success Inserted " + hikeGroups.size());
          }
        });
  }

  public List<HikeGroup> getHikeGroupFromCache() {
    groupOfHikes.clear();
    // Reads only the key for the device's current default language. For example, groups written
    // with lang "fr" are found only while Locale.getDefault().getLanguage() returns "fr"; under
    // any other language nothing stored for "fr" is read.
    RxPaper.book("RxPaperHikeGroup")
        .read(Locale.getDefault().getLanguage(), groupOfHikes)
        .subscribe(new Subscriber<List<HikeGroup>>() {
          @Override public void onCompleted() {
            Log.e("onCompleted", " groupOfHikes ");
          }

          @Override public void onError(Throwable e) {
            Log.e("onError", " groupOfHikes " + e.getMessage());
          }

          @Override public void onNext(List<HikeGroup> hikeGroups) {
            Log.e("onNext ", " groupOfHikes success ===> " + hikeGroups.size());
            // Appends to the field cleared above, so the returned list holds the delivered groups
            // once onNext has run.
            groupOfHikes.addAll(hikeGroups);
          }
        });
    // Returned right after subscribing; it holds entries only if onNext has already run by then.
    return groupOfHikes;
  }

  // Hike Type List
  public void setHikeTypeListInCache(final List<HikeTypeListApiResponse> typeList) {
    // The book and key must match those read in getHikeTypeListFromCache, or the getter will not
    // find what was written here.
    RxPaper.book("RxPaperHikeType")
            .write("hikeTypeListApiResponse", typeList)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(new Subscriber<List<HikeTypeListApiResponse>>() {
              @Override
              public void onCompleted() {
                Log.e("onCompleted", "HikeType ");
              }

              @Override
              public void onError(Throwable throwable) {
                Log.e("onError", " HikeType " + throwable.getMessage());
              }

              @Override
              public void onNext(List<HikeTypeListApiResponse> partnerTypes) {
                Log.e("onNext ", "HikeType success Inserted " + partnerTypes.size());
              }
            });
  }

  public List<HikeTypeListApiResponse> getHikeTypeListFromCache() {
    // Same clear, read and append pattern as the partner types, without passing the result on to
    // any other object.
    typeListApiResponses.clear();
    RxPaper.book("RxPaperHikeType").read("hikeTypeListApiResponse", typeListApiResponses).subscribe(new Subscriber<List<HikeTypeListApiResponse>>() {
      @Override
      public void onCompleted() {
        Log.e("onCompleted", " hikeType ");
      }

      @Override
      public void onError(Throwable e) {
        Log.e("onError", " hikeType " + e.getMessage());
      }

      @Override
      public void onNext(List<HikeTypeListApiResponse> hikeTypeListApiResponses) {
        Log.e("onNext ", " hikeType success ===> " + hikeTypeListApiResponses.size());
        typeListApiResponses.addAll(hikeTypeListApiResponses);
      }
    });
    return typeListApiResponses;
  }



  public void setCriteriaListInCache(final List<CriterialApiResponse> criteriaList) {
    // Written under the "Criteria" key of its own book, and read back under the same key by
    // getCriteriaListFromCache.
    RxPaper.book("RxPaperCriteria")
            .write("Criteria", criteriaList)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(new Subscriber<List<CriterialApiResponse>>() {
              @Override
              public void onCompleted() {
                Log.e("onCompleted", "CriteriaList ");
              }

              @Override
              public void onError(Throwable throwable) {
                Log.e("onError", " CriteriaList " + throwable.getMessage());
              }

              @Override
              public void onNext(List<CriterialApiResponse> criteria) {
                Log.e("onNext ", "CriteriaList success Inserted " + criteria.size());
              }
            });
  }

  public List<CriterialApiResponse> getCriteriaListFromCache() {
    criterialApiResponseList.clear();
    // Receives the stored criteria in onNext and appends them to the list that was cleared just
    // before.
    RxPaper.book("RxPaperCriteria").read("Criteria", criterialApiResponseList).subscribe(new Subscriber<List<CriterialApiResponse>>() {
      @Override
      public void onCompleted() {
        Log.e("onCompleted", " CriteriaList ");
      }

      @Override
      public void onError(Throwable e) {
        Log.e("onError", " CriteriaList " + e.getMessage());
      }

      @Override
      public void onNext(List<CriterialApiResponse> criterialApiResponses) {
        Log.e("onNext ", " CriteriaList success ===> " + criterialApiResponses.size());
        criterialApiResponseList.addAll(criterialApiResponses);
      }
    });
    return criterialApiResponseList;
  }

  public void setAllLanguagesInCache(final List<Language> languageList) {
    // Overwrites any earlier language list stored under the same book and key.
    RxPaper.book("RxPaperAllLanguages")
        .write("AllLanguage", languageList)
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .subscribe(new Subscriber<List<Language>>() {
          @Override public void onCompleted() {
            Log.e("onCompleted", "AllLanguages ");
          }

          @Override public void onError(Throwable throwable) {
            Log.e("onError", " AllLanguages " + throwable.getMessage());
          }

          @Override public void onNext(List<Language> criteria) {
            Log.e("onNext ", "AllLanguages success Inserted " + criteria.size());
          }
        });
  }

  public List<Language> getLanguageListFromCache() {
    languageList.clear();
    // Reads the book and key written by setAllLanguagesInCache and appends the result to
    // languageList.
    RxPaper.book("RxPaperAllLanguages").read("AllLanguage", languageList).subscribe(new Subscriber<List<Language>>() {
      @Override
      public void onCompleted() {
        Log.e("onCompleted", " hikeType ");
      }

      @Override
      public void onError(Throwable e) {
        Log.e("onError", " hikeType " + e.getMessage());
      }

      @Override
      public void onNext(List<Language> languages) {
        Log.e("onNext ", " hikeType success ===> " + languages.size());
        languageList.addAll(languages);
      }
    });
    return languageList;
  }


  public void setAllCountriesInCache(final List<String> listCountry) {
    // Stores the country names as plain strings; onNext below logs each name and then the count.
    RxPaper.book("RxPaperAllCountries")
            .write("AllCountries", listCountry)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(new Subscriber<List<String>>() {
              @Override
              public void onCompleted() {
                Log.e("onCompleted", "AllCountries ");
              }

              @Override
              public void onError(Throwable throwable) {
                Log.e("onError", " AllCountries " + throwable.getMessage());
              }

              @Override
              public void onNext(List<String> criteria) {
                // Logs one line per stored country, so a list of 200 names produces 201 log lines,
                // counting the size line.
                for (int i = 0; i < criteria.size(); i++) {
                  Log.e("onNext ", "AllCountries success Inserted " + criteria.get(i));

                }
                Log.e("onNext ", "AllCountries success Inserted " + criteria.size());
              }
            });
  }

  public List<String> getCountriesListFromCache() {
    listCountries.clear();
    // Clears listCountries before reading, like the other getters.
    RxPaper.book("RxPaperAllCountries").read("AllCountries", listCountries).subscribe(new Subscriber<List<String>>() {
      @Override
      public void onCompleted() {
        Log.e("onCompleted", " AllCountries ");
      }

      @Override
      public void onError(Throwable throwable) {
        Log.e("onError", " AllCountries " + throwable.getMessage());
      }

      @Override
      public void onNext(List<String> strings) {
        Log.e("onNext ", " AllCountries success ===> " + strings.size());
        // Appends before logging, so the list is filled even if logging a later entry fails.
        listCountries.addAll(strings);
        for (int i = 0; i < strings.size(); i++) {
          Log.e("onNext ", "getCountriesListFromCache success  " + strings.get(i));
        }
      }
    });
    return listCountries;
  }

}
