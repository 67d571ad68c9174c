/*
 * Turns JSON text from server responses into the app's DTO and model objects, using org.json for
 * address lists and Gson for the other types. Each parser returns null for a blank string and
 * reports parse errors to FirebaseCrash instead of throwing. What comes back after an error
 * differs per method, so callers have to handle null, empty and partial results.
 */
package com.briririx.namaz.util;

import android.util.Log;

import com.google.firebase.crash.FirebaseCrash;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.briririx.namaz.dto.AddressDTO;
import com.briririx.namaz.dto.OzelGunDTO;
import com.briririx.namaz.dto.ServerConfDTO;
import com.briririx.namaz.dto.ShareDTO;
import com.briririx.namaz.modal.NamazTime;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class DTOUtil {

    /**
     * True only when the string parses to at least one entry using the Value/Text keys; blank
     * input or text that yields no entries gives false.
     */
    public static boolean isCitiesAvailable(String jsonString) {
        List<AddressDTO> cityList = getAddressDTOList(jsonString, "Value", "Text");
        return cityList != null && !cityList.isEmpty();
    }

    public static List<AddressDTO> getAddressDTOList(String jsonString) {
        return getAddressDTOList(jsonString, "Value", "Text");
    }

    /**
     * Country data uses the lowercase id/text keys, unlike the Value/Text keys used for cities and
     * other addresses.
     */
    public static List<AddressDTO> getCountryDTOList(String jsonString) {
        return getAddressDTOList(jsonString, "id", "text");
    }

    /**
     * Expects a JSON array of objects. optString yields an empty string when a key is missing, so
     * entries are still created with an empty id or text. If parsing fails part way, the entries
     * read before the failure are kept and returned, and text that is not an array gives an empty
     * list.
     */
    public static List<AddressDTO> getAddressDTOList(String jsonString, String idKey, String valueKey) {
        List<AddressDTO> addressDTOs;
        if(StringUtils.isBlank(jsonString)) {
            addressDTOs = null;
        } else {
            addressDTOs = new ArrayList<AddressDTO>();
            try {
                JSONArray jsonArray = new JSONArray(jsonString);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String id = jsonObject.optString(idKey);
                    String name = jsonObject.optString(valueKey);
                    AddressDTO addressDTO = new AddressDTO();
                    addressDTO.setText(name);
                    addressDTO.setId(id);
                    addressDTOs.add(addressDTO);
                }
            } catch (Exception e) {
                FirebaseCrash.report(e);
                e.printStackTrace();
            }
        }
        return addressDTOs;
    }

    /**
     * On a Gson error the result is an empty list, not null, so null here means the input was
     * blank.
     */
    public static List<OzelGunDTO> getOzelGunDTOList(String jsonString) {
        List<OzelGunDTO> ozelGunDTOs;
        if(StringUtils.isBlank(jsonString)) {
            ozelGunDTOs = null;
        } else {
            try {
                Type listType = new TypeToken<ArrayList<OzelGunDTO>>() {}.getType();
                Gson gson = new GsonBuilder().create();
                ozelGunDTOs = gson.fromJson(jsonString, listType);
            } catch (Exception e) {
                FirebaseCrash.report(e);
                Log.d("getOzelGunDTOList", "Error json parsing on getOzelGunDTOList");
                ozelGunDTOs = new ArrayList<>();
            }
        }
        return ozelGunDTOs;
    }

    /**
     * Same contract as getOzelGunDTOList: blank input gives null and malformed JSON gives an empty
     * list.
     */
    public static List<NamazTime> getNamazTimeDTOList(String jsonString) {
        List<NamazTime> namazTimeDTOList;
        if(StringUtils.isBlank(jsonString)) {
            namazTimeDTOList = null;
        } else {
            try {
                Type listType = new TypeToken<ArrayList<NamazTime>>() {}.getType();
                Gson gson = new GsonBuilder().create();
                namazTimeDTOList = gson.fromJson(jsonString, listType);
            } catch (Exception e) {
                FirebaseCrash.report(e);
                Log.d("getNamazTimeDTOList", "Error json parsing on getNamazTimeDTOList");
                namazTimeDTOList = new ArrayList<>();
            }
        }
        return namazTimeDTOList;
    }

    /**
     * Unlike the list parsers, a parse failure here gives null, the same result as blank input.
     */
    public static ServerConfDTO getServerConfDTO(String jsonString) {
        ServerConfDTO dto;
        if(StringUtils.isBlank(jsonString)) {
            dto = null;
        } else {
            try {
                Gson gson = new GsonBuilder().create();
                dto = gson.fromJson(jsonString, ServerConfDTO.class);
            } catch (Exception e) {
                FirebaseCrash.report(e);
                Log.d("getNamazTimeDTOList", "Error json parsing on getNamazTimeDTOList");
                dto = null;
            }
        }
        return dto;
    }

    /**
     * Pulls the top-level "data" member and returns it as text, so an object or array comes back
     * as JSON ready for the parsers above. Returns null for blank input, invalid JSON or a missing
     * "data" key.
     */
    public static String getDataJSONFromResponse(String jsonString) {
        String jsonStringData = null;
        if(!StringUtils.isBlank(jsonString)) {
            try {
                jsonStringData = new JSONObject(jsonString).get("data").toString();
            } catch (Exception e) {
                FirebaseCrash.report(e);
                e.printStackTrace();
            }
        }
        return jsonStringData;
    }

    public static ShareDTO getShareDTO(String messageBody, String dialogTitle) {
        ShareDTO shareDTO = new ShareDTO();
        shareDTO.setMessageBody(messageBody);
        shareDTO.setDialogTittle(dialogTitle);
        return shareDTO;
    }
}
