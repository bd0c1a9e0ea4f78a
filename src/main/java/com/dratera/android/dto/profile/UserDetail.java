/*
 * Gson-mapped profile card for a user, with helpers that flatten its list fields into display or
 * parameter strings. Display joins put SPIT between titles and cut the trailing separator off,
 * while id joins use commas. Location getters pass each city entry through Filter, which collapses
 * the listed municipalities and regions to one name, and otherwise fall back to city or province
 * titles. Several single-value getters read only the first list element and return 未填写 when the
 * list is null or empty. No getter changes the deserialized fields, so they can be called in any
 * order.
 */
package com.dratera.android.dto.profile;

import com.google.gson.annotations.SerializedName;
import com.dratera.android.dto.ZHCityInfo;
import com.dratera.android.dto.business.ZHCompanyInfo;
import com.dratera.android.dto.business.ZHSupplyDemand;
import com.dratera.android.dto.square.SquareFeed;
import com.dratera.android.dto.user.ZHLightUser;
import com.dratera.android.dto.user.ZHNewLightUser;
import com.dratera.lib.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 用户名片详情，包括我的资料和他人的名片
 *
 */
public class UserDetail implements Serializable{

    /**
     * Fixed version id for Java serialization; changing it makes previously serialized instances
     * fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Single-character display separator; several joins below drop the trailing one by cutting
     * exactly one character, which matches only because SPIT is one char long.
     */
    public static final String SPIT = "、";

    @SerializedName(value = "uid")
    public long uid;

    @SerializedName(value = "name")
    public String name;

    @SerializedName(value = "type")
    public int type; // 名片的种类

    @SerializedName(value = "profile_image_url")
    public String profile_image_url;

    @SerializedName(value = "top")
    public ZHUserTop top;

    @SerializedName(value = "share_count")
    public long share_count;

    @SerializedName(value = "sex")
    public String sex;

    @SerializedName(value = "tips")
    public String tips;

    /**
     * 分享用的地址
     */
    @SerializedName(value = "shareLink")
    public String shareLink;

    /**
     * 职务
     */
    @SerializedName(value = "duty")
    public String duty;

    /**
     * 私人园丁
     */
    @SerializedName(value = "gardener_user")
    public ZHLightUser gardener_user;

    @SerializedName(value = "profile_image_url_m")
    public String profile_image_url_m;

    @SerializedName(value = "profile_image_url_b")
    public String profile_image_url_b;

    @SerializedName(value = "school")
    public ArrayList<IdTitle> school; // 学校

    @SerializedName(value = "college")
    public ArrayList<IdTitle> college; // 院系

    @SerializedName(value = "often_city")
    public ArrayList<ZHCityInfo> often_city; // 常往来的地址

    @SerializedName(value = "characteristics")
    public ArrayList<IdTitle> characteristics; // 个性标签

    /**
     * JSON key contact is mapped to this field; getPhone and getPhoneDesc read its titles.
     */
    @SerializedName(value = "contact")
    public ArrayList<IdTitle> telephone; // 电话

    @SerializedName(value = "company")
    public ArrayList<ZHCompanyInfo> company; // 企业

    @SerializedName(value = "my_bus_ability")
    public ArrayList<ZHSupplyDemand> my_bus_ability; // 我的业务能力

    @SerializedName(value = "focus_bus_ability")
    public ArrayList<ZHSupplyDemand> focus_bus_ability; // 关注的业务能力

    @SerializedName(value = "interest")
    public ArrayList<IdTitle> interests; // 兴趣爱好

    @SerializedName(value = "category")
    public ArrayList<IdTitle> category; // 所从事的行业

    @SerializedName(value = "other_study")
    public ArrayList<IdTitle> other_study; // 常学习

    @SerializedName(value = "address")
    public ArrayList<ZHCityInfo> address; // 现居地

    /**
     * Mapped from the JSON key native, which is a reserved word in Java and cannot be used as a
     * field name.
     */
    @SerializedName(value = "native")
    public ArrayList<ZHCityInfo> nativeDesc; // 籍贯

    /**
     * Mapped from dis_email; getMmail and getMmailDesc join its titles.
     */
    @SerializedName(value = "dis_email")
    public ArrayList<IdTitle> email; // 邮箱地址

    @SerializedName(value = "mutual_fris")
    public ArrayList<ZHNewLightUser> mutual_fris; // 共同认识数据

    @SerializedName(value = "no_mutual_fris")
    public ArrayList<ZHNewLightUser> no_mutual_fris; // 没有共同认识的数据

    @SerializedName(value = "land")
    public String land; // 我所在的地方名称

    @SerializedName(value = "money")
    public long money; // 我的收入

    @SerializedName(value = "medals")
    public ArrayList<Medal> medals; // 徽章

    @SerializedName(value = "approve")
    public String approve; // 认证后的描述

    @SerializedName(value = "approve_detail")
    public String approve_detail; // 认证后的详细描述

    @SerializedName(value = "feed")
    public SquareFeed feed; // 精选的某一条动态

    /**
     * Joins every telephone title with SPIT, e.g. titles 123 and 456 build 123、456、 and then
     * become 123、456; a null or empty list gives an empty string. Unlike getPhone, blank titles
     * are not skipped.
     */
    public String getPhoneDesc() {
        String ret = "";
        if (telephone == null || telephone.size() == 0)
            return ret;
        StringBuffer sb = new StringBuffer();
        for (IdTitle idt : telephone)
            sb.append(idt.title + SPIT);
        // Removes the single trailing SPIT left by the loop; the list had at least one element, so
        // the buffer is not empty here.
        ret = sb.toString().substring(0, sb.toString().length() - 1);
        return ret;
    }

    /**
     * Same SPIT join as getPhoneDesc, applied to the email list.
     */
    public String getMmailDesc() {
        String ret = "";
        if (email == null || email.size() == 0)
            return ret;
        StringBuffer sb = new StringBuffer();
        for (IdTitle idt : email)
            sb.append(idt.title + SPIT);
        ret = sb.toString().substring(0, sb.toString().length() - 1);
        return ret;
    }

    /**
     * Comma-joined telephone titles, skipping null or empty titles, e.g. 123, empty and 456 give
     * 123,456.
     */
    public String getPhone() {
        String ret = "";
        if (telephone == null || telephone.size() == 0)
            return ret;
        StringBuffer sb = new StringBuffer();
        for (IdTitle idt : telephone) {

            if (!StringUtil.isNullOrEmpty(idt.title)) {
                sb.append(idt.title + ",");
            }
        }
        // Needed because every title may have been skipped; cutting one character from an empty
        // buffer would throw, so the result stays empty in that case.
        if (sb.length() > 0) {
            ret = sb.toString().substring(0, sb.toString().length() - 1);
        }
        return ret;
    }

    /**
     * Comma-joined email titles with blank ones skipped, mirroring getPhone.
     */
    public String getMmail() {
        String ret = "";
        if (email == null || email.size() == 0)
            return ret;
        StringBuffer sb = new StringBuffer();
        for (IdTitle idt : email) {
            if (!StringUtil.isNullOrEmpty(idt.title)) {
                sb.append(idt.title + ",");
            }
        }
        if (sb.length() > 0) {
            ret = sb.toString().substring(0, sb.toString().length() - 1);
        }
        return ret;
    }

    // 个性标签
    public String getCharacteristics() {
        // Display join of tag titles with SPIT; e.g. tags A, B and C give A、B、C.
        String ret = "";
        if (characteristics == null || characteristics.size() == 0)
            return ret;
        StringBuffer sb = new StringBuffer();
        for (IdTitle idt : characteristics)
            sb.append(idt.title + SPIT);
        ret = sb.toString().substring(0, sb.toString().length() - 1);
        return ret;
    }

    //个性标签设置传递参数，逗号拼接
    public String getCharacteristicsIds() {
        // Joins tag ids rather than titles, with commas; e.g. ids 3 and 7 give 3,7.
        String ret = "";
        if (characteristics == null || characteristics.size() == 0)
            return ret;
        StringBuffer sb = new StringBuffer();
        for (IdTitle idt : characteristics)
            sb.append(idt.id + ",");
        ret = sb.toString().substring(0, sb.toString().length() - 1);
        return ret;
    }

    // 所从事的行业
    public String getCategory() {
        // Separates industry titles with two spaces instead of SPIT, so the final cut removes two
        // characters to match; e.g. X and Y give X  Y.
        String ret = "";
        if (category == null || category.size() == 0)
            return ret;
        StringBuffer sb = new StringBuffer();
        for (IdTitle idt : category)
            sb.append(idt.title + "  ");
        ret = sb.toString().substring(0, sb.toString().length() - 2);
        return ret;
    }

    // 兴趣爱好
    public String getInterests() {
        // Joins interest titles with SPIT, in the same way as getCharacteristics.
        String ret = "";
        if (interests == null || interests.size() == 0)
            return ret;
        StringBuffer sb = new StringBuffer();
        for (IdTitle idt : interests)
            sb.append(idt.title + SPIT);
        ret = sb.toString().substring(0, sb.toString().length() - 1);
        return ret;
    }

    // 我的现居地
    public String getAdrees() {
        // Only the first residence entry is used. A Filter hit gives the single collapsed name;
        // otherwise the city title, or the province title when the city title is empty.
        String ret = "未填写";
        if (address == null || address.size() == 0)
            return ret;
        else if (!StringUtil.isNullOrEmpty(Filter(address.get(0))))
            return Filter(address.get(0));
        else {
            if (StringUtil.isNullOrEmpty(address.get(0).city_title)) {
                return address.get(0).province_title;
            } else {
                return address.get(0).city_title;
            }
        }
    }

    // 我的常往来地址
    public String getOftenCity() {
        // Like getAdrees for the first frequent city, but with no province fallback: an entry that
        // Filter does not match always yields its city title as it is.
        String ret = "未填写";
        if (often_city == null || often_city.size() == 0)
            return ret;
        else if (!StringUtil.isNullOrEmpty(Filter(often_city.get(0))))
            return Filter(often_city.get(0));
        else
            return often_city.get(0).city_title;
    }

    // 我的籍贯
    public String getNative() {
        // Same first-entry rule as getAdrees applied to the hometown list, using the province
        // title when the city title is empty.
        String ret = "未填写";
        if (nativeDesc == null || nativeDesc.size() == 0) {
            return ret;
        } else if (!StringUtil.isNullOrEmpty(Filter(nativeDesc.get(0)))) {
            return Filter(nativeDesc.get(0));
        } else
            return (StringUtil.isNullOrEmpty(nativeDesc.get(0).city_title)) ? nativeDesc
                    .get(0).province_title : nativeDesc.get(0).city_title;
    }

    // 我的学校
    public String getScool() {
        // First school title only, or 未填写 when there is none; getSchools and getStudySchool return
        // every school.
        String ret = "未填写";
        if (school == null || school.size() == 0)
            return ret;
        else
            return school.get(0).title;
    }

    // 我的院系
    public String getCollege() {
        // First college title only, or 未填写 when there is none.
        String ret = "未填写";
        if (college == null || college.size() == 0)
            return ret;
        else
            return college.get(0).title;
    }

    // 我的常学习
    public String getOftenStudyDesc() {
        // First other_study title only, or 未填写 when there is none.
        String ret = "未填写";
        if (other_study == null || other_study.size() == 0)
            return ret;
        else
            return other_study.get(0).title;
    }

    // 直辖市、港澳台和海外只显示一级名称，其余返回空串
    private String Filter(ZHCityInfo city_info) {
        // Returns a name only when the province title matches an entry of s and the city title
        // matches an entry of hs; any other case gives an empty string, which callers treat as no
        // match. E.g. province 北京 with city 北京市 returns 北京市, while province 广东 with city 广州
        // returns empty.
        String ret = "";
        // s holds bare region names for province titles; hs holds the matching city titles, which
        // add 市 for the four municipalities.
        String[] s = {"北京", "天津", "上海", "重庆", "香港", "澳门", "台湾", "海外"};
        String[] hs = {"北京市", "天津市", "上海市", "重庆市", "香港", "澳门", "台湾", "海外"};
        boolean flag_province = false;
        boolean flag_city = false;
        // The comparison ignores case, and a null or empty province title never matches.
        for (int i = 0, size = s.length; i < size; i++) {
            if (!StringUtil.isNullOrEmpty(city_info.province_title)
                    && city_info.province_title.equalsIgnoreCase(s[i])) {
                flag_province = true;
            }
        }
        for (int i = 0, size = hs.length; i < size; i++) {
            if (!StringUtil.isNullOrEmpty(city_info.city_title)
                    && city_info.city_title.equalsIgnoreCase(hs[i])) {
                flag_city = true;
            }
        }
        // Both checks must pass; a passing city check implies a non-empty city title, so that
        // title is what gets returned.
        if (flag_city && flag_province) {
            if (StringUtil.isNullOrEmpty(city_info.city_title)) {
                return city_info.province_title;
            } else {
                return city_info.city_title;
            }
        } else
            return ret;
    }

    /**
     * Builds one line listing places with their role: hometown entries first, then residence, then
     * frequent cities, tagged (家乡), (常驻地) and (常往来). Entries missing either title are skipped; the
     * rest use the Filter name or province plus city. E.g. hometown 上海/上海市 and residence 广东/深圳
     * give 上海市(家乡)、广东深圳(常驻地).
     */
    public String getCity() {
        StringBuffer sb = new StringBuffer();
        if (nativeDesc != null && nativeDesc.size() != 0) {
            for (ZHCityInfo city_info : nativeDesc) {
                if (!StringUtil.isNullOrEmpty(city_info.province_title)
                        && !StringUtil.isNullOrEmpty(city_info.city_title)) {
                    if (!StringUtil.isNullOrEmpty(Filter(city_info))) {
                        sb.append(Filter(city_info) + "(家乡)" + SPIT);
                    } else {
                        sb.append(city_info.province_title
                                + city_info.city_title + "(家乡)" + SPIT);
                    }
                }
            }
        }
        if (address != null && address.size() != 0) {
            for (ZHCityInfo city_info : address) {
                if (!StringUtil.isNullOrEmpty(city_info.province_title)
                        && !StringUtil.isNullOrEmpty(city_info.city_title)) {
                    if (!StringUtil.isNullOrEmpty(Filter(city_info))) {
                        sb.append(Filter(city_info) + "(常驻地)" + SPIT);
                    } else {
                        sb.append(city_info.province_title
                                + city_info.city_title + "(常驻地)" + SPIT);
                    }
                }
            }
        }
        if (often_city != null && often_city.size() != 0) {
            for (ZHCityInfo city_info : often_city) {
                if (!StringUtil.isNullOrEmpty(city_info.province_title)
                        && !StringUtil.isNullOrEmpty(city_info.city_title)) {
                    if (!StringUtil.isNullOrEmpty(Filter(city_info))) {
                        sb.append(Filter(city_info) + "(常往来)" + SPIT);
                    } else {
                        sb.append(city_info.province_title
                                + city_info.city_title + "(常往来)" + SPIT);
                    }
                }
            }
        }
        // Cuts the final separator by SPIT.length() so the result never ends with 、; an empty
        // buffer falls through to the empty string.
        if (!StringUtil.isNullOrEmpty(sb.toString())) {
            if (sb.toString().endsWith(SPIT))
                return sb.toString().substring(0,
                        sb.toString().length() - SPIT.length());
            else
                return sb.toString();
        }
        return "";
    }

    /**
     * True when there is at least one phone or email entry, or a gardener user is attached.
     */
    public boolean hasContact() {
        if (hasContent(telephone) || hasContent(email) || gardener_user != null)
            return true;
        return false;
    }

    /**
     * Same test as hasContact without the gardener; one non-empty list of the two is enough.
     */
    public boolean hasTelephoneAndEmail() {
        if (hasContent(telephone) || hasContent(email))
            return true;
        return false;
    }

    /**
     * Non-null and non-empty check shared by the contact tests.
     */
    private boolean hasContent(ArrayList<?> arr) {
        if (arr != null && arr.size() > 0)
            return true;
        return false;
    }

    // 企业信息
    public String getCompanNames() {
        // Joins company names with SPIT, e.g. companies P and Q give P、Q; empty when there are no
        // companies.
        String ret = "";
        if (company == null || company.size() == 0)
            return ret;
        StringBuffer sb = new StringBuffer();
        for (ZHCompanyInfo zhCompanyInfo : company) {
            sb.append(zhCompanyInfo.name + SPIT);
        }
        ret = sb.substring(0, sb.length() - 1);
        return ret;
    }

    // 我的业务能力
    public String getMyBuinessNames() {
        // Joins the ability text of each own business ability with SPIT.
        String ret = "";
        if (my_bus_ability == null || my_bus_ability.size() == 0)
            return ret;
        StringBuffer sb = new StringBuffer();
        for (ZHSupplyDemand zhSupplyDemand : my_bus_ability) {
            sb.append(zhSupplyDemand.ability + SPIT);
        }
        ret = sb.substring(0, sb.length() - 1);
        return ret;
    }

    // 我关注的业务能力
    public String getFocusBuinessNames() {
        // Same SPIT join as getMyBuinessNames, applied to the followed abilities.
        String ret = "";
        if (focus_bus_ability == null || focus_bus_ability.size() == 0)
            return ret;
        StringBuffer sb = new StringBuffer();
        for (ZHSupplyDemand zhSupplyDemand : focus_bus_ability) {
            sb.append(zhSupplyDemand.ability + SPIT);
        }
        ret = sb.substring(0, sb.length() - 1);
        return ret;
    }

    public String getStudySchool() {
        // Joins every school title with SPIT and trims the trailing separator; empty when there
        // are no schools.
        StringBuffer sb = new StringBuffer();
        if (school != null && school.size() != 0) {
            for (IdTitle idTitle : school) {
                sb.append(idTitle.title + SPIT);
            }
        }
        if (!StringUtil.isNullOrEmpty(sb.toString())) {
            if (sb.toString().endsWith(SPIT))
                return sb.toString().substring(0,
                        sb.toString().length() - SPIT.length());
            else
                return sb.toString();
        }
        return "";
    }

    public String getStudyCollege() {
        // Same join and trim as getStudySchool, applied to colleges.
        StringBuffer sb = new StringBuffer();
        if (college != null && college.size() != 0) {
            for (IdTitle idTitle : college) {
                sb.append(idTitle.title + SPIT);
            }
        }
        if (!StringUtil.isNullOrEmpty(sb.toString())) {
            if (sb.toString().endsWith(SPIT))
                return sb.toString().substring(0,
                        sb.toString().length() - SPIT.length());
            else
                return sb.toString();
        }
        return "";
    }

    public String getStudyOftenStudy() {
        // Same join and trim as getStudySchool, applied to every other_study title.
        StringBuffer sb = new StringBuffer();
        if (other_study != null && other_study.size() != 0) {
            for (IdTitle idTitle : other_study) {
                sb.append(idTitle.title + SPIT);
            }
        }
        if (!StringUtil.isNullOrEmpty(sb.toString())) {
            if (sb.toString().endsWith(SPIT))
                return sb.toString().substring(0,
                        sb.toString().length() - SPIT.length());
            else
                return sb.toString();
        }
        return "";
    }

    public String getStudy() {
        // Chains all schools and all colleges, each followed by SPIT, then appends only the first
        // other_study title with no separator, so the trailing SPIT is trimmed only when no
        // other_study title was added. E.g. school X, college Y and other_study Z, W give X、Y、Z.
        StringBuffer sb = new StringBuffer();

        if (school != null && school.size() != 0) {
            for (IdTitle idTitle : school) {
                sb.append(idTitle.title + SPIT);
            }
        }

        if (college != null && college.size() != 0) {
            for (IdTitle idTitle : college) {
                sb.append(idTitle.title + SPIT);
            }
        }

        if (other_study != null && other_study.size() != 0) {
            // Runs exactly once, so only the first entry is taken.
            for (int i = 0; i < 1; i++) {
                sb.append(other_study.get(i).title);
            }
        }
        if (!StringUtil.isNullOrEmpty(sb.toString())) {
            if (sb.toString().endsWith(SPIT))
                return sb.toString().substring(0,
                        sb.toString().length() - SPIT.length());
            else
                return sb.toString();
        }
        return "";
    }

    public String getOftenStudy() {
        // First other_study title, or an empty string rather than 未填写 when there is none.
        StringBuffer sb = new StringBuffer();

        if (other_study != null && other_study.size() != 0) {
            for (int i = 0; i < 1; i++) {
                sb.append(other_study.get(i).title);
            }
        }
        return sb.toString();
    }

    // 所从事的行业(id)
    public String getCategoryIds() {
        // Comma-joined industry ids, e.g. ids 2 and 5 give 2,5.
        String ret = "";
        if (category == null || category.size() == 0)
            return ret;
        StringBuffer sb = new StringBuffer();
        for (IdTitle idt : category)
            sb.append(idt.id + ",");
        ret = sb.toString().substring(0, sb.toString().length() - 1);
        return ret;
    }

    // 兴趣爱好(t)
    public String getInterestsIds() {
        // Joins interest titles with commas; no id is read.
        String ret = "";
        if (interests == null || interests.size() == 0)
            return ret;
        StringBuffer sb = new StringBuffer();
        for (IdTitle idt : interests)
            sb.append(idt.title + ",");
        ret = sb.toString().substring(0, sb.toString().length() - 1);
        return ret;
    }

    public String getAddressIds() {
        // Comma-joined city_id of every residence entry; the last comma is cut when the buffer has
        // text, otherwise an empty string is returned.
        StringBuffer sb = new StringBuffer();

        if (address != null && address.size() != 0) {
            for (ZHCityInfo cityInfo : address) {
                sb.append(cityInfo.city_id + ",");
            }
        }
        if (!StringUtil.isNullOrEmpty(sb.toString())) {
            return sb.toString().substring(0, sb.toString().length() - 1);

        } else
            return "";
    }

    public String getNativeIds() {
        // Same comma join of city_id values, applied to hometown entries.
        StringBuffer sb = new StringBuffer();

        if (nativeDesc != null && nativeDesc.size() != 0) {
            for (ZHCityInfo cityInfo : nativeDesc) {
                sb.append(cityInfo.city_id + ",");
            }
        }
        if (!StringUtil.isNullOrEmpty(sb.toString())) {
            return sb.toString().substring(0, sb.toString().length() - 1);
        } else
            return "";
    }

    public String getOftenCityIds() {
        // Same comma join of city_id values, applied to frequent cities.
        StringBuffer sb = new StringBuffer();

        if (often_city != null && often_city.size() != 0) {
            for (ZHCityInfo cityInfo : often_city) {
                sb.append(cityInfo.city_id + ",");
            }
        }
        if (!StringUtil.isNullOrEmpty(sb.toString())) {
            return sb.toString().substring(0, sb.toString().length() - 1);

        } else
            return "";
    }

    public String getSchools() {
        // All school titles joined by commas rather than SPIT; empty when there are none.
        StringBuffer sb = new StringBuffer();

        if (school != null && school.size() != 0) {
            for (IdTitle idt : school)
                sb.append(idt.title + ",");
        }
        if (!StringUtil.isNullOrEmpty(sb.toString())) {
            return sb.toString().substring(0, sb.toString().length() - 1);
        }
        return "";
    }

    public String getColleges() {
        // All college titles joined by commas; empty when there are none.
        StringBuffer sb = new StringBuffer();

        if (college != null && college.size() != 0) {
            for (IdTitle idt : college)
                sb.append(idt.title + ",");
        }
        if (!StringUtil.isNullOrEmpty(sb.toString())) {
            return sb.toString().substring(0, sb.toString().length() - 1);

        } else
            return "";
    }

}
