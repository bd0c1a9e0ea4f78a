/*
 * Declares an ORMLite DAO for IMUser rows keyed by Long, adding insert overloads that take either
 * a list of lite protobuf vCards or one full vCard.
 */
package com.dratera.improtocol.data.helper;

import com.j256.ormlite.dao.Dao;
import com.dratera.improtocol.data.IMUser;
import com.dratera.improtocol.proto.ZHUserVCardLiteProto;
import com.dratera.improtocol.proto.ZHUserVCardProto;

import java.sql.SQLException;
import java.util.List;

public interface IUserDao extends Dao<IMUser, Long> {

	public void insert(List<ZHUserVCardLiteProto.ZHUserVCardLite> lite) throws SQLException;

	public void insert(ZHUserVCardProto.ZHUserVCard vCard) throws SQLException;
}
