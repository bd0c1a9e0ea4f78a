package com.dratera.improtocol.proto.friend;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ZHSyncUserSettingsRequestProto {
    private ZHSyncUserSettingsRequestProto() {
    }

    public static void registerAllExtensions(ExtensionRegistry en) {
    }

    /**
     * Protobuf type {@code DrateRaIM.ZHSyncUserSettingsRequest}
     */
    public static final class ZHSyncUserSettingsRequest extends GeneratedMessage
            implements ZHSyncUserSettingsRequestOrBuilder {
        public static final int FRIENDAUTH_FIELD_NUMBER = 1;
        public static final int INVISIBILITY_FIELD_NUMBER = 4;
        public static final int PUSHSETTINGS_FIELD_NUMBER = 3;
        public static final int RECOMMENDUSER_FIELD_NUMBER = 2;
        private static final long serialVersionUID = 0L;
        public static Parser<ZHSyncUserSettingsRequest> PARSER = new AbstractParser<ZHSyncUserSettingsRequest>() {
            public ZHSyncUserSettingsRequest parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new ZHSyncUserSettingsRequest(input, extensionRegistry);
            }
        };
        private static final ZHSyncUserSettingsRequest defaultInstance;

        static {
            defaultInstance = new ZHSyncUserSettingsRequest(true);
            defaultInstance.initFields();
        }

        private final UnknownFieldSet unknownFields;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;
        private int bitField0_;
        private boolean friendAuth_;
        private boolean recommendUser_;
        private List<ZHPushSettingItemProto.ZHPushSettingItem> pushSettings_;
        private int invisibility_;

        private ZHSyncUserSettingsRequest(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        private ZHSyncUserSettingsRequest(boolean noInit) {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        public static ZHSyncUserSettingsRequest getDefaultInstance() {
            return defaultInstance;
        }

        public ZHSyncUserSettingsRequest getDefaultInstanceForType() {
            return defaultInstance;
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private ZHSyncUserSettingsRequest(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            initFields();
            int mutable_bitField0_ = 0;
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            boolean done = false;
            while (!done) {
                try {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                continue;
                            default:
                                if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                    done = true;
                                    continue;
                                } else {
                                    continue;
                                }
                            case 8:
                                this.bitField0_ |= 1;
                                this.friendAuth_ = input.readBool();
                                continue;
                            case 16:
                                this.bitField0_ |= 2;
                                this.recommendUser_ = input.readBool();
                                continue;
                            case 26:
                                if ((mutable_bitField0_ & 4) != 4) {
                                    this.pushSettings_ = new ArrayList();
                                    mutable_bitField0_ |= 4;
                                }
                                this.pushSettings_.add(input.readMessage(ZHPushSettingItemProto.ZHPushSettingItem.PARSER, extensionRegistry));
                                continue;
                            case 32:
                                this.bitField0_ |= 4;
                                this.invisibility_ = input.readInt32();
                                break;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e2) {
                        throw new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this);
                    }
                } catch (Throwable th) {
                    if ((mutable_bitField0_ & 4) == 4) {
                        this.pushSettings_ = Collections.unmodifiableList(this.pushSettings_);
                    }
                    this.unknownFields = unknownFields.build();
                    makeExtensionsImmutable();
                    throw th;
                }
            }
            if ((mutable_bitField0_ & 4) == 4) {
                this.pushSettings_ = Collections.unmodifiableList(this.pushSettings_);
            }
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return ZHSyncUserSettingsRequestProto.internal_static_DrateRaIM_ZHSyncUserSettingsRequest_descriptor;
        }

        protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            return ZHSyncUserSettingsRequestProto.internal_static_DrateRaIM_ZHSyncUserSettingsRequest_fieldAccessorTable.ensureFieldAccessorsInitialized(ZHSyncUserSettingsRequest.class, Builder.class);
        }

        public Parser<ZHSyncUserSettingsRequest> getParserForType() {
            return PARSER;
        }

        public boolean hasFriendAuth() {
            return (this.bitField0_ & 1) == 1;
        }

        public boolean getFriendAuth() {
            return this.friendAuth_;
        }

        public boolean hasRecommendUser() {
            return (this.bitField0_ & 2) == 2;
        }

        public boolean getRecommendUser() {
            return this.recommendUser_;
        }

        public List<ZHPushSettingItemProto.ZHPushSettingItem> getPushSettingsList() {
            return this.pushSettings_;
        }

        public List<? extends ZHPushSettingItemProto.ZHPushSettingItemOrBuilder> getPushSettingsOrBuilderList() {
            return this.pushSettings_;
        }

        public int getPushSettingsCount() {
            return this.pushSettings_.size();
        }

        public ZHPushSettingItemProto.ZHPushSettingItem getPushSettings(int index) {
            return this.pushSettings_.get(index);
        }

        public ZHPushSettingItemProto.ZHPushSettingItemOrBuilder getPushSettingsOrBuilder(int index) {
            return this.pushSettings_.get(index);
        }

        public boolean hasInvisibility() {
            return (this.bitField0_ & 4) == 4;
        }

        public int getInvisibility() {
            return this.invisibility_;
        }

        private void initFields() {
            this.friendAuth_ = false;
            this.recommendUser_ = false;
            this.pushSettings_ = Collections.emptyList();
            this.invisibility_ = 0;
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            for (int i = 0; i < getPushSettingsCount(); i++) {
                if (!getPushSettings(i).isInitialized()) {
                    this.memoizedIsInitialized = 0;
                    return false;
                }
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            getSerializedSize();
            if ((this.bitField0_ & 1) == 1) {
                output.writeBool(1, this.friendAuth_);
            }
            if ((this.bitField0_ & 2) == 2) {
                output.writeBool(2, this.recommendUser_);
            }
            for (int i = 0; i < this.pushSettings_.size(); i++) {
                output.writeMessage(3, this.pushSettings_.get(i));
            }
            if ((this.bitField0_ & 4) == 4) {
                output.writeInt32(4, this.invisibility_);
            }
            getUnknownFields().writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            int size2 = 0;
            if ((this.bitField0_ & 1) == 1) {
                size2 = 0 + CodedOutputStream.computeBoolSize(1, this.friendAuth_);
            }
            if ((this.bitField0_ & 2) == 2) {
                size2 += CodedOutputStream.computeBoolSize(2, this.recommendUser_);
            }
            for (int i = 0; i < this.pushSettings_.size(); i++) {
                size2 += CodedOutputStream.computeMessageSize(3, this.pushSettings_.get(i));
            }
            if ((this.bitField0_ & 4) == 4) {
                size2 += CodedOutputStream.computeInt32Size(4, this.invisibility_);
            }
            int size3 = size2 + getUnknownFields().getSerializedSize();
            this.memoizedSerializedSize = size3;
            return size3;
        }

        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static ZHSyncUserSettingsRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ZHSyncUserSettingsRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ZHSyncUserSettingsRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ZHSyncUserSettingsRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ZHSyncUserSettingsRequest parseFrom(InputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static ZHSyncUserSettingsRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static ZHSyncUserSettingsRequest parseDelimitedFrom(InputStream input) throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static ZHSyncUserSettingsRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static ZHSyncUserSettingsRequest parseFrom(CodedInputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static ZHSyncUserSettingsRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder(ZHSyncUserSettingsRequest prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return newBuilder(this);
        }

        protected Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
            return new Builder(parent);
        }

        /**
         * Protobuf type {@code DrateRaIM.ZHSyncUserSettingsRequest}
         */
        public static final class Builder extends GeneratedMessage.Builder<Builder>
                implements ZHSyncUserSettingsRequestOrBuilder {
            private int bitField0_;
            private boolean friendAuth_;
            private boolean recommendUser_;
            private List<ZHPushSettingItemProto.ZHPushSettingItem> pushSettings_ = Collections.emptyList();
            private RepeatedFieldBuilder<ZHPushSettingItemProto.ZHPushSettingItem, ZHPushSettingItemProto.ZHPushSettingItem.Builder, ZHPushSettingItemProto.ZHPushSettingItemOrBuilder> pushSettingsBuilder_;
            private int invisibility_;

            public static final Descriptors.Descriptor getDescriptor() {
                return ZHSyncUserSettingsRequestProto.internal_static_DrateRaIM_ZHSyncUserSettingsRequest_descriptor;
            }

            protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return ZHSyncUserSettingsRequestProto.internal_static_DrateRaIM_ZHSyncUserSettingsRequest_fieldAccessorTable.ensureFieldAccessorsInitialized(ZHSyncUserSettingsRequest.class, Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessage.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (ZHSyncUserSettingsRequest.alwaysUseFieldBuilders) {
                    getPushSettingsFieldBuilder();
                }
            }

            private static Builder create() {
                return new Builder();
            }

            public Builder clear() {
                super.clear();
                this.friendAuth_ = false;
                this.bitField0_ &= -2;
                this.recommendUser_ = false;
                this.bitField0_ &= -3;
                if (this.pushSettingsBuilder_ == null) {
                    this.pushSettings_ = Collections.emptyList();
                    this.bitField0_ &= -5;
                } else {
                    this.pushSettingsBuilder_.clear();
                }
                this.invisibility_ = 0;
                this.bitField0_ &= -9;
                return this;
            }

            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return ZHSyncUserSettingsRequestProto.internal_static_DrateRaIM_ZHSyncUserSettingsRequest_descriptor;
            }

            public ZHSyncUserSettingsRequest getDefaultInstanceForType() {
                return ZHSyncUserSettingsRequest.getDefaultInstance();
            }

            public ZHSyncUserSettingsRequest build() {
                ZHSyncUserSettingsRequest result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw newUninitializedMessageException(result);
            }

            public ZHSyncUserSettingsRequest buildPartial() {
                ZHSyncUserSettingsRequest result = new ZHSyncUserSettingsRequest(this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) == 1) {
                    to_bitField0_ = 0 | 1;
                }
                result.friendAuth_ = this.friendAuth_;
                if ((from_bitField0_ & 2) == 2) {
                    to_bitField0_ |= 2;
                }
                result.recommendUser_ = this.recommendUser_;
                if (this.pushSettingsBuilder_ == null) {
                    if ((this.bitField0_ & 4) == 4) {
                        this.pushSettings_ = Collections.unmodifiableList(this.pushSettings_);
                        this.bitField0_ &= -5;
                    }
                    result.pushSettings_ = this.pushSettings_;
                } else {
                    result.pushSettings_ = this.pushSettingsBuilder_.build();
                }
                if ((from_bitField0_ & 8) == 8) {
                    to_bitField0_ |= 4;
                }
                result.invisibility_ = this.invisibility_;
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            public Builder mergeFrom(Message other) {
                if (other instanceof ZHSyncUserSettingsRequest) {
                    return mergeFrom((ZHSyncUserSettingsRequest) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(ZHSyncUserSettingsRequest other) {
                if (other == ZHSyncUserSettingsRequest.getDefaultInstance()) {
                    return this;
                }
                if (other.hasFriendAuth()) {
                    setFriendAuth(other.getFriendAuth());
                }
                if (other.hasRecommendUser()) {
                    setRecommendUser(other.getRecommendUser());
                }
                if (this.pushSettingsBuilder_ == null) {
                    if (!other.pushSettings_.isEmpty()) {
                        if (this.pushSettings_.isEmpty()) {
                            this.pushSettings_ = other.pushSettings_;
                            this.bitField0_ &= -5;
                        } else {
                            ensurePushSettingsIsMutable();
                            this.pushSettings_.addAll(other.pushSettings_);
                        }
                        onChanged();
                    }
                } else if (!other.pushSettings_.isEmpty()) {
                    if (this.pushSettingsBuilder_.isEmpty()) {
                        this.pushSettingsBuilder_.dispose();
                        this.pushSettingsBuilder_ = null;
                        this.pushSettings_ = other.pushSettings_;
                        this.bitField0_ &= -5;
                        this.pushSettingsBuilder_ = ZHSyncUserSettingsRequest.alwaysUseFieldBuilders ? getPushSettingsFieldBuilder() : null;
                    } else {
                        this.pushSettingsBuilder_.addAllMessages(other.pushSettings_);
                    }
                }
                if (other.hasInvisibility()) {
                    setInvisibility(other.getInvisibility());
                }
                mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            public final boolean isInitialized() {
                for (int i = 0; i < getPushSettingsCount(); i++) {
                    if (!getPushSettings(i).isInitialized()) {
                        return false;
                    }
                }
                return true;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                ZHSyncUserSettingsRequest parsedMessage = null;
                try {
                    parsedMessage = ZHSyncUserSettingsRequest.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (ZHSyncUserSettingsRequest) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public boolean hasFriendAuth() {
                return (this.bitField0_ & 1) == 1;
            }

            public boolean getFriendAuth() {
                return this.friendAuth_;
            }

            public Builder setFriendAuth(boolean value) {
                this.bitField0_ |= 1;
                this.friendAuth_ = value;
                onChanged();
                return this;
            }

            public Builder clearFriendAuth() {
                this.bitField0_ &= -2;
                this.friendAuth_ = false;
                onChanged();
                return this;
            }

            public boolean hasRecommendUser() {
                return (this.bitField0_ & 2) == 2;
            }

            public boolean getRecommendUser() {
                return this.recommendUser_;
            }

            public Builder setRecommendUser(boolean value) {
                this.bitField0_ |= 2;
                this.recommendUser_ = value;
                onChanged();
                return this;
            }

            public Builder clearRecommendUser() {
                this.bitField0_ &= -3;
                this.recommendUser_ = false;
                onChanged();
                return this;
            }

            private void ensurePushSettingsIsMutable() {
                if ((this.bitField0_ & 4) != 4) {
                    this.pushSettings_ = new ArrayList(this.pushSettings_);
                    this.bitField0_ |= 4;
                }
            }

            public List<ZHPushSettingItemProto.ZHPushSettingItem> getPushSettingsList() {
                if (this.pushSettingsBuilder_ == null) {
                    return Collections.unmodifiableList(this.pushSettings_);
                }
                return this.pushSettingsBuilder_.getMessageList();
            }

            public int getPushSettingsCount() {
                if (this.pushSettingsBuilder_ == null) {
                    return this.pushSettings_.size();
                }
                return this.pushSettingsBuilder_.getCount();
            }

            public ZHPushSettingItemProto.ZHPushSettingItem getPushSettings(int index) {
                if (this.pushSettingsBuilder_ == null) {
                    return this.pushSettings_.get(index);
                }
                return this.pushSettingsBuilder_.getMessage(index);
            }

            public Builder setPushSettings(int index, ZHPushSettingItemProto.ZHPushSettingItem value) {
                if (this.pushSettingsBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensurePushSettingsIsMutable();
                    this.pushSettings_.set(index, value);
                    onChanged();
                } else {
                    this.pushSettingsBuilder_.setMessage(index, value);
                }
                return this;
            }

            public Builder setPushSettings(int index, ZHPushSettingItemProto.ZHPushSettingItem.Builder builderForValue) {
                if (this.pushSettingsBuilder_ == null) {
                    ensurePushSettingsIsMutable();
                    this.pushSettings_.set(index, builderForValue.build());
                    onChanged();
                } else {
                    this.pushSettingsBuilder_.setMessage(index, builderForValue.build());
                }
                return this;
            }

            public Builder addPushSettings(ZHPushSettingItemProto.ZHPushSettingItem value) {
                if (this.pushSettingsBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensurePushSettingsIsMutable();
                    this.pushSettings_.add(value);
                    onChanged();
                } else {
                    this.pushSettingsBuilder_.addMessage(value);
                }
                return this;
            }

            public Builder addPushSettings(int index, ZHPushSettingItemProto.ZHPushSettingItem value) {
                if (this.pushSettingsBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensurePushSettingsIsMutable();
                    this.pushSettings_.add(index, value);
                    onChanged();
                } else {
                    this.pushSettingsBuilder_.addMessage(index, value);
                }
                return this;
            }

            public Builder addPushSettings(ZHPushSettingItemProto.ZHPushSettingItem.Builder builderForValue) {
                if (this.pushSettingsBuilder_ == null) {
                    ensurePushSettingsIsMutable();
                    this.pushSettings_.add(builderForValue.build());
                    onChanged();
                } else {
                    this.pushSettingsBuilder_.addMessage(builderForValue.build());
                }
                return this;
            }

            public Builder addPushSettings(int index, ZHPushSettingItemProto.ZHPushSettingItem.Builder builderForValue) {
                if (this.pushSettingsBuilder_ == null) {
                    ensurePushSettingsIsMutable();
                    this.pushSettings_.add(index, builderForValue.build());
                    onChanged();
                } else {
                    this.pushSettingsBuilder_.addMessage(index, builderForValue.build());
                }
                return this;
            }

            public Builder addAllPushSettings(Iterable<? extends ZHPushSettingItemProto.ZHPushSettingItem> values) {
                if (this.pushSettingsBuilder_ == null) {
                    ensurePushSettingsIsMutable();
                    GeneratedMessage.Builder.addAll(values, this.pushSettings_);
                    onChanged();
                } else {
                    this.pushSettingsBuilder_.addAllMessages(values);
                }
                return this;
            }

            public Builder clearPushSettings() {
                if (this.pushSettingsBuilder_ == null) {
                    this.pushSettings_ = Collections.emptyList();
                    this.bitField0_ &= -5;
                    onChanged();
                } else {
                    this.pushSettingsBuilder_.clear();
                }
                return this;
            }

            public Builder removePushSettings(int index) {
                if (this.pushSettingsBuilder_ == null) {
                    ensurePushSettingsIsMutable();
                    this.pushSettings_.remove(index);
                    onChanged();
                } else {
                    this.pushSettingsBuilder_.remove(index);
                }
                return this;
            }

            public ZHPushSettingItemProto.ZHPushSettingItem.Builder getPushSettingsBuilder(int index) {
                return (ZHPushSettingItemProto.ZHPushSettingItem.Builder) getPushSettingsFieldBuilder().getBuilder(index);
            }

            public ZHPushSettingItemProto.ZHPushSettingItemOrBuilder getPushSettingsOrBuilder(int index) {
                if (this.pushSettingsBuilder_ == null) {
                    return this.pushSettings_.get(index);
                }
                return this.pushSettingsBuilder_.getMessageOrBuilder(index);
            }

            public List<? extends ZHPushSettingItemProto.ZHPushSettingItemOrBuilder> getPushSettingsOrBuilderList() {
                if (this.pushSettingsBuilder_ != null) {
                    return this.pushSettingsBuilder_.getMessageOrBuilderList();
                }
                return Collections.unmodifiableList(this.pushSettings_);
            }

            public ZHPushSettingItemProto.ZHPushSettingItem.Builder addPushSettingsBuilder() {
                return (ZHPushSettingItemProto.ZHPushSettingItem.Builder) getPushSettingsFieldBuilder().addBuilder(ZHPushSettingItemProto.ZHPushSettingItem.getDefaultInstance());
            }

            public ZHPushSettingItemProto.ZHPushSettingItem.Builder addPushSettingsBuilder(int index) {
                return (ZHPushSettingItemProto.ZHPushSettingItem.Builder) getPushSettingsFieldBuilder().addBuilder(index, ZHPushSettingItemProto.ZHPushSettingItem.getDefaultInstance());
            }

            public List<ZHPushSettingItemProto.ZHPushSettingItem.Builder> getPushSettingsBuilderList() {
                return getPushSettingsFieldBuilder().getBuilderList();
            }

            private RepeatedFieldBuilder<ZHPushSettingItemProto.ZHPushSettingItem, ZHPushSettingItemProto.ZHPushSettingItem.Builder, ZHPushSettingItemProto.ZHPushSettingItemOrBuilder> getPushSettingsFieldBuilder() {
                if (this.pushSettingsBuilder_ == null) {
                    this.pushSettingsBuilder_ = new RepeatedFieldBuilder(this.pushSettings_, (this.bitField0_ & 4) == 4, getParentForChildren(), isClean());
                    this.pushSettings_ = null;
                }
                return this.pushSettingsBuilder_;
            }

            public boolean hasInvisibility() {
                return (this.bitField0_ & 8) == 8;
            }

            public int getInvisibility() {
                return this.invisibility_;
            }

            public Builder setInvisibility(int value) {
                this.bitField0_ |= 8;
                this.invisibility_ = value;
                onChanged();
                return this;
            }

            public Builder clearInvisibility() {
                this.bitField0_ &= -9;
                this.invisibility_ = 0;
                onChanged();
                return this;
            }
        }
    }

    public interface ZHSyncUserSettingsRequestOrBuilder extends MessageOrBuilder {
        boolean getFriendAuth();

        int getInvisibility();

        ZHPushSettingItemProto.ZHPushSettingItem getPushSettings(int i);

        int getPushSettingsCount();

        List<ZHPushSettingItemProto.ZHPushSettingItem> getPushSettingsList();

        ZHPushSettingItemProto.ZHPushSettingItemOrBuilder getPushSettingsOrBuilder(int i);

        List<? extends ZHPushSettingItemProto.ZHPushSettingItemOrBuilder> getPushSettingsOrBuilderList();

        boolean getRecommendUser();

        boolean hasFriendAuth();

        boolean hasInvisibility();

        boolean hasRecommendUser();
    }

    private static Descriptors.Descriptor internal_static_DrateRaIM_ZHSyncUserSettingsRequest_descriptor;
    private static GeneratedMessage.FieldAccessorTable internal_static_DrateRaIM_ZHSyncUserSettingsRequest_fieldAccessorTable;
    private static Descriptors.FileDescriptor descriptor;

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                ZHSyncUserSettingsRequestProto.descriptor = root;
                ZHSyncUserSettingsRequestProto.internal_static_DrateRaIM_ZHSyncUserSettingsRequest_descriptor = (Descriptors.Descriptor) ZHSyncUserSettingsRequestProto.getDescriptor().getMessageTypes().get(0);
                ZHSyncUserSettingsRequestProto.internal_static_DrateRaIM_ZHSyncUserSettingsRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ZHSyncUserSettingsRequestProto.internal_static_DrateRaIM_ZHSyncUserSettingsRequest_descriptor, new String[]{"FriendAuth", "RecommendUser", "PushSettings", "Invisibility",});
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(new String[]{"\n,FriendServer/ZHSyncUserSettingsRequest.proto\u0012\nDrateRaIM\u001a$FriendServer/ZHPushSettingItem.proto\"\u0094\u0001\n\u0019ZHSyncUserSettingsRequest\u0012\u0012\n\nfriendAuth\u0018\u0001 \u0001(\b\u0012\u0015\n\rrecommendUser\u0018\u0002 \u0001(\b\u00123\n\fpushSettings\u0018\u0003 \u0003(\u000b2\u001d.DrateRaIM.ZHPushSettingItem\u0012\u0017\n\finvisibility\u0018\u0004 \u0001(\u0005:\u00010BF\n$com.dratera.improtocol.proto.friendB\u001eZHSyncUserSettingsRequestProto",}, new Descriptors.FileDescriptor[]{ZHPushSettingItemProto.getDescriptor()}, assigner);
    }
}
